package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.plugin.safecenter.bean.BindBankCard
import co.galrilor.android.plugin.safecenter.bean.sendEvent
import co.galrilor.android.plugin.safecenter.http.setDefaultReq
import co.galrilor.android.plugin.safecenter.http.setRemoveReq
import co.galrilor.android.plugin.safecenter.jumpLogin
import co.galrilor.android.plugin.safecenter.widget.Common
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class BankListSettingPresenter(var mView: BankListSettingMvp.V? = null) : BankListSettingMvp.P {

    private var http: IHttp? = null

    init {
        // fetchBinder yields null when the host binder is unavailable; http then stays null and
        // requests run through exec instead.
        http = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")?.let {
            IHttp.Stub.asInterface(it)
        }
        mView?.setPresenter(this)
    }

    override fun setDefault(id: String) {
        showLoading()
        // Captured locally so a later onDestory nulling the field can't affect a request already
        // dispatched, and so the null check below holds.
        val iHttp = http
        val bx = setDefaultReq(id)
        try {
            ThreadPoolUtils.execute({
                val httpCallBack: HttpCallBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (BaseStringResult::class.java == String::class.java) {
                                HttpUtils.post({
                                    val result = res as BaseStringResult
                                    if (result.msg == 0) {
                                        // A null or empty cached list skips the local update but
                                        // still reports success.
                                        if (Common.userBankList != null && !Common.userBankList!!.isEmpty()) {
                                            for (bank in Common.userBankList!!) {
                                                // Ids are compared as strings, so the Long or Int id
                                                // is turned to text first.
                                                if (id == "" + bank.id) {
                                                    bank.set_default(1)
                                                    // Every other card is cleared. If no card matches,
                                                    // all end up non-default and defaultCid keeps its
                                                    // old value.
                                                    Common.defaultCid = id
                                                } else {
                                                    bank.set_default(0)
                                                }
                                            }
                                        }
                                        mView?.disLoading("设置默认银行卡成功!")
                                        sendEvent(BindBankCard {})
                                    } else {
                                        if (TextUtils.isEmpty(result.param))
                                            mView?.disLoading("请求错误,设置默认银行卡失败!")
                                        else
                                            mView?.disLoading(result.param)
                                    }
                                })
                            } else {
                                // The response string is parsed off the main thread, and only the
                                // view and list updates are posted.
                                val result = Gson().fromJson(res, BaseStringResult::class.java)
                                HttpUtils.post({
                                    if (result.msg == 0) {
                                        if (Common.userBankList != null && !Common.userBankList!!.isEmpty()) {
                                            for (bank in Common.userBankList!!) {
                                                if (id == "" + bank.id) {
                                                    bank.set_default(1)
                                                    Common.defaultCid = id
                                                } else {
                                                    bank.set_default(0)
                                                }
                                            }
                                        }
                                        mView?.disLoading("设置默认银行卡成功!")
                                        sendEvent(BindBankCard {})
                                    } else {
                                        if (TextUtils.isEmpty(result.param))
                                            mView?.disLoading("请求错误,设置默认银行卡失败!")
                                        else
                                            mView?.disLoading(result.param)
                                    }
                                })
                            }
                        } catch (e: Exception) {
                            HttpUtils.post({
                                Log.d("errLog", e.message)
                                mView?.disLoading("请求错误,设置默认银行卡失败!")
                            })
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post({ mView?.disLoading("请求错误,设置默认银行卡失败!") })
                    }

                    override fun on40000Page(reqObj: String) {
                        // The loading view is closed before jumpLogin so it doesn't stay over the
                        // login screen.
                        HttpUtils.post({
                            mView?.disLoading("")
                            jumpLogin()
                        })
                    }
                }
                // without the host's http binder the request is executed locally
                if (iHttp == null)
                    bx.exec(httpCallBack)
                else
                    iHttp.callHttp(bx, httpCallBack)
            })
        } catch (e: Exception) {
            mView?.disLoading("请求错误,设置默认银行卡失败!")
        }
    }

    override fun setRemove(id: String, tk_pass: String) {
        showLoading()
        val iHttp = http
        val bx = setRemoveReq(id, tk_pass)
        try {
            ThreadPoolUtils.execute({
                val httpCallBack: HttpCallBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (BaseStringResult::class.java == String::class.java) {
                                HttpUtils.post({
                                    val result = res as BaseStringResult
                                    if (result.msg == 0) {
                                        // Every card whose id matches is removed, not just the
                                        // first.
                                        if (Common.userBankList != null && Common.userBankList!!.size > 0) {
                                            var y = 0
                                            // The range is fixed at the starting size, and each
                                            // removal shifts later cards left. So j - y is the
                                            // current index. Example: ids [5,7,5], removing "5":
                                            // j=0 removes index 0 giving [7,5] with y=1; j=1
                                            // checks index 0 (7); j=2 removes index 1.
                                            for (j in 0 until Common.userBankList!!.size) {
                                                if (id == Common.userBankList!![j - y].id.toString()) {
                                                    Common.userBankList!!.removeAt(j - y)
                                                    y++
                                                }
                                            }
                                        }
                                        mView?.disLoading("解除绑定银行卡成功!")
                                        sendEvent(BindBankCard())
                                    } else {
                                        if (TextUtils.isEmpty(result.param))
                                            mView?.disLoading("请求错误,解除绑定银行卡失败!")
                                        else
                                            mView?.disLoading(result.param)
                                    }
                                })
                            } else {
                                val result = Gson().fromJson(res, BaseStringResult::class.java)
                                HttpUtils.post({
                                    if (result.msg == 0) {
                                        if (Common.userBankList != null && Common.userBankList!!.size > 0) {
                                            var y = 0
                                            for (j in 0 until Common.userBankList!!.size) {
                                                if (id == Common.userBankList!![j - y].id.toString()) {
                                                    Common.userBankList!!.removeAt(j - y)
                                                    y++
                                                }
                                            }
                                        }
                                        mView?.disLoading("解除绑定银行卡成功!")
                                        sendEvent(BindBankCard())
                                    } else {
                                        if (TextUtils.isEmpty(result.param))
                                            mView?.disLoading("请求错误,解除绑定银行卡失败!")
                                        else
                                            mView?.disLoading(result.param)
                                    }
                                })
                            }
                        } catch (e: Exception) {
                            HttpUtils.post({ mView?.disLoading("请求错误,解除绑定银行卡失败!") })
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post({ mView?.disLoading("请求错误,解除绑定银行卡失败!") })
                    }

                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post({
                            mView?.disLoading("")
                            jumpLogin()
                        })
                    }
                }
                // without the host's http binder the request is executed locally
                if (iHttp == null)
                    bx.exec(httpCallBack)
                else
                    iHttp.callHttp(bx, httpCallBack)
            })
        } catch (e: Exception) {
            mView?.disLoading("请求错误,解除绑定银行卡失败!")
        }
    }

    override fun start() {
    }

    /**
     * The indicator is shown only when the binder exists. On the exec path disLoading is still
     * called on completion.
     */
    fun showLoading() {
        if (http != null)
            mView?.showLoading()
    }

    override fun onDestory() {
        if (http != null)
            // Only requests handed to the binder are cancelled; requests run locally through exec
            // are left alone.
            http?.removeHttpByTag("setUserBankDefault")
        if (http != null)
            http?.removeHttpByTag("delUserBankCard")
        // After this, new calls capture null and fall back to exec.
        http = null
    }
}
