/*
 * Fetches the user's bound bank cards for a BankCardMvp.V and caches them in Common.userBankList.
 * getUserBankCard hands the request to ThreadPoolUtils, and the callback parses the reply with
 * Gson. Every view update goes through HttpUtils.post; failed or unparseable replies all show one
 * fixed error message, and a not-logged-in reply runs jumpLogin. While the binder fetched at
 * construction is set, requests go through it; after onDestory clears it, any later request runs
 * through exec.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils

import android.util.Log

import co.galrilor.android.plugin.safecenter.bean.BindBankCardListRes
import co.galrilor.android.plugin.safecenter.http.userBankCardReq
import co.galrilor.android.plugin.safecenter.jumpLogin
import co.galrilor.android.plugin.safecenter.widget.Common

import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

/**
 * Loads the user's bank cards, using the host HTTP binder when it is available.
 * Callers must call onDestory to cancel tagged requests and release the binder.
 */
class BankCardNewPresenter(var mView: BankCardMvp.V? = null) : BankCardMvp.P {

    /**
     * Null when the host binder could not be fetched, or after onDestory; getUserBankCard reads it
     * to choose between callHttp and exec.
     */
    private var iHttpBinder: IHttp? = null

    init {
        // When fetchBinder returns null, iHttpBinder stays null and every request falls back to
        // exec.
        val iHttp = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (iHttp != null) {
            iHttpBinder = IHttp.Stub.asInterface(iHttp)
        }
    }

    init {
        // Kotlin runs init blocks in order, so this runs after the binder lookup; only a view
        // passed to the constructor gets this presenter, not one assigned to mView later.
        mView?.setPresenter(this)
    }

    override fun start() {

    }

    override fun onDestory() {
        // These cancellations must run before the field is nulled, because afterwards the safe
        // calls do nothing.
        iHttpBinder?.removeHttpByTag("getUserBankCard")
        iHttpBinder?.removeHttpByTag("getBankCardList")
        iHttpBinder=null
    }

    /**
     * 获取用户的银行卡列表
     * */
    override fun getUserBankCard() {
        // Captured at call time, so the runnable keeps using this binder even if onDestory clears
        // the field while the task waits in the pool.
        val iHttpBinder = this.iHttpBinder
        val bx = userBankCardReq
        try {
            ThreadPoolUtils.execute(object : Runnable {
                override fun run() {
                    val httpCallBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            // 拿到结果
                            try {
                                when (BindBankCardListRes::class.java) {
                                    String::class.java -> {
                                        HttpUtils.post {
                                            val bindRes = res as BindBankCardListRes
                                            when (bindRes.msg) {
                                                0 -> {
                                                    Common.userBankList = bindRes.data
                                                    mView?.showSucceed(bindRes.data!!)
                                                }
                                                else -> {
                                                    mView?.showErro("获取用户的银行卡列表失败")
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                        // A reply Gson cannot parse throws here and reaches the
                                        // catch below, which shows the same message as a failed
                                        // request.
                                        val bindRes: BindBankCardListRes = Gson().fromJson(res, BindBankCardListRes::class.java)
                                        HttpUtils.post {
                                            // Any msg other than 0 is shown to the user as a
                                            // failure. A reply without a list shows null.
                                            when (bindRes.msg) {
                                                0 -> {
                                                    // The cache is written before the view call, so it
                                                    // updates even when mView is null; with msg 0 and no
                                                    // data, both get null.
                                                    Common.userBankList = bindRes.data
                                                    mView?.showSucceed(bindRes.data)
                                                }
                                                else -> {
                                                    mView?.showErro("获取用户的银行卡列表失败")
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                HttpUtils.post {
                                    Log.d("errLog", e.message)
                                    mView?.showErro("获取用户的银行卡列表失败")
                                }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            // 返回错误信息
                            HttpUtils.post {
                                mView?.showErro("获取用户的银行卡列表失败")
                            }
                        }

                        override fun on40000Page(reqObj: String) {
                            // 未登录
                            HttpUtils.post {
                                // A not-logged-in reply shows no error message; it only runs
                                // jumpLogin.
                                jumpLogin.invoke()
                            }
                        }
                    }

                    // If the binder is null, the safe call yields null and the elvis sends the
                    // request through exec with the same callback.
                    iHttpBinder?.callHttp(bx, httpCallBack) ?: bx.exec(httpCallBack)
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown while handing the task to ThreadPoolUtils land here, and this
            // showErro call is not posted through HttpUtils.post.
            mView?.showErro("获取用户的银行卡列表失败")
        }
    }
}
