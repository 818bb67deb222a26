package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.os.IBinder
import android.util.Log
import co.galrilor.android.plugin.safecenter.bean.BindBankCardListRes
import co.galrilor.android.plugin.safecenter.http.userBankCardReq
import co.galrilor.android.plugin.safecenter.jumpLogin
import co.galrilor.android.plugin.safecenter.widget.Common
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

/**
 * Callers must call onDestory to cancel tagged requests and release the binder.
 */
class BankCardNewPresenter(private var mView: BankCardMvp.V? = null) : BankCardMvp.P {
    private var iHttpBinder: IHttp? = null

    init {
        // Returns null when the http plugin binder is unavailable; requests then run through exec.
        val iHttp: IBinder? = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (iHttp != null) {
            iHttpBinder = IHttp.Stub.asInterface(iHttp)
        }
        mView?.setPresenter(this)
    }

    override fun start() {

    }

    override fun onDestory() {
        iHttpBinder?.removeHttpByTag("getUserBankCard")
        iHttpBinder?.removeHttpByTag("getBankCardList")
        // Later getUserBankCard calls then fall back to exec.
        iHttpBinder = null
    }

    override fun getUserBankCard() {
        // Local snapshot, so the null check and the call see the same binder even if onDestory
        // clears the field meanwhile.
        val iHttpBinder = this.iHttpBinder
        val bx = userBankCardReq
        try {
            ThreadPoolUtils.execute {
                val httpCallBack = object : HttpCallBack.Stub() {
                    // Sends the user to login; no error message is shown.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post { jumpLogin() }
                    }

                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            val bankCardRes = Gson().fromJson(res, BindBankCardListRes::class.java)
                            HttpUtils.post {
                                // msg 0 marks success; any other value reports the failure.
                                if (bankCardRes.msg == 0) {
                                    // The list is cached in Common before the view is told.
                                    Common.setUserBankList(bankCardRes.data)
                                    mView?.showSucceed(bankCardRes.data!!)
                                } else {
                                    mView?.showErro("获取用户的银行卡列表失败")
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
                        HttpUtils.post {
                            mView?.showErro("获取用户的银行卡列表失败")
                        }
                    }
                }

                // Without the plugin binder the request runs in-process
                if (iHttpBinder == null) {
                    exec(bx, httpCallBack)
                } else {
                    iHttpBinder.callHttp(bx, httpCallBack)
                }
            }
        } catch (e: Exception) {
            mView?.showErro("获取用户的银行卡列表失败")
        }
    }
}
