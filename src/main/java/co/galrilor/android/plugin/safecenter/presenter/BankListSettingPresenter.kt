/*
 * Sets a bank card as the default or removes a card, sending each request from a pool thread and
 * reporting the outcome to a view. The constructor looks up an HTTP binder through RePlugin and
 * registers itself with the view. Each action shows loading, builds a BXRequest and, on a pool
 * thread, creates a callback and sends the request through the binder or through `exec`. The
 * callback parses a BaseStringResult and posts its work through `HttpUtils.post`. That work
 * updates the shared `Common.userBankList`, closes loading with a message and sends a BindBankCard
 * event. `onDestory` cancels the tagged binder requests and drops the binder.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.ext.exec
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

/**
 * The view may be null; every view call uses `?.`, so a presenter without a view still sends
 * requests and updates `Common`.
 */
class BankListSettingPresenter(mView: BankListSettingMvp.V? = null) : BankListSettingMvp.P {
    var mView: BankListSettingMvp.V? = null
    private var http: IHttp? = null

    init {
        this.mView = mView
        val iHttp =
            RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (iHttp != null) {
            http = IHttp.Stub.asInterface(iHttp)
        }
        this.mView?.setPresenter(this)
    }

    override fun setDefault(id: String) {
        showLoading()
        // The local copy fixes the route when the request is queued, so clearing the field in
        // `onDestory` later has no effect on it. Being a `val`, it also lets the compiler
        // smart-cast it for `callHttp` below.
        val http = this.http
        val bx: BXRequest = setDefaultReq(id)
        try {
            ThreadPoolUtils.execute(object : Runnable{
                override fun run() {
                    val callBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                // Malformed JSON throws here, and the catch below reports it as
                                // the generic failure.
                                val result: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                                // Parsing runs on the callback's thread, while the list changes
                                // and view calls are handed to `HttpUtils.post`.
                                HttpUtils.post {
                                    // A `msg` of 0 counts as success. Any other value is a failure
                                    // whose message is `param` when it is non-empty.
                                    if (result.msg == 0) {
                                        // With a null or empty list nothing local changes, yet
                                        // success is still shown and the event is still sent.
                                        if (Common.userBankList != null && Common.userBankList!!.isNotEmpty()) {
                                            for (card in Common.userBankList!!) {
                                                // Ids are compared as strings: id "12" matches a
                                                // card whose id is 12. Every card is rewritten, so
                                                // matches get 1 and all others 0, and
                                                // `setDefaultCid` runs for each match.
                                                if (id == "" + card.id) {
                                                    card.set_default(1)
                                                    Common.setDefaultCid(id)
                                                } else {
                                                    card.set_default(0)
                                                }
                                            }
                                        }
                                        mView?.disLoading("设置默认银行卡成功!")
                                        // The event goes out after the view is updated, so
                                        // listeners see the list already changed.
                                        sendEvent(BindBankCard())
                                    } else {
                                        if (TextUtils.isEmpty(result.param)) {
                                            mView?.disLoading("请求错误,设置默认银行卡失败!")
                                        } else {
                                            mView?.disLoading(result.param)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                HttpUtils.post {
                                    Log.d("errLog", e.message)
                                    mView?.disLoading("请求错误,设置默认银行卡失败!")
                                }
                            }
                        }

                        // `errorString` is not used; the view always gets the same generic failure
                        // text.
                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post { mView?.disLoading("请求错误,设置默认银行卡失败!") }
                        }

                        // Session expired: close the loading state and send the user to login
                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post {
                                mView?.disLoading("")
                                jumpLogin()
                            }
                        }
                    }
                    // Without the plugin binder the request is run locally
                    if (http == null) {
                        exec(bx, callBack)
                    } else {
                        http.callHttp(bx, callBack)
                    }
                }

            })
        } catch (e: Exception) {
            // This only catches a failure to queue the task, and it runs on the caller's thread
            // without posting.
            mView?.disLoading("请求错误,设置默认银行卡失败!")
        }

    }

    override fun setRemove(id: String, tk_pass: String) {
        showLoading()
        val http = this.http
        // `tk_pass` is handed to the request builder along with the card id.
        val bx: BXRequest = setRemoveReq(id, tk_pass)
        try {
            ThreadPoolUtils.execute(object : Runnable{
                override fun run() {
                    val callBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                val result: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                                HttpUtils.post {
                                    if (result.msg == 0) {
                                        if (Common.userBankList != null && Common.userBankList!!.size > 0) {
                                            // Every card whose id matches is removed, not just the
                                            // first.
                                            // y counts removed cards, shifting the remaining indexes back
                                            var y = 0
                                            // The range end is read once from the starting size.
                                            // Example: ids [5,7,5] and id "5". At x=0 index 0
                                            // matches and is removed, giving [7,5] and y=1. At x=1
                                            // index 0 is 7 and is kept. At x=2 index 1 matches and
                                            // is removed, leaving [7].
                                            for (x in 0 until Common.userBankList!!.size) {
                                                val card = Common.userBankList!![x - y]
                                                if (id == card.id.toString()) {
                                                    Common.userBankList!!.removeAt(x - y)
                                                    y++
                                                }
                                            }
                                        }
                                        mView?.disLoading("解除绑定银行卡成功!")
                                        // The event is sent only on success, after the list has
                                        // been pruned.
                                        sendEvent(BindBankCard())
                                    } else {
                                        if (TextUtils.isEmpty(result.param)) {
                                            mView?.disLoading("请求错误,解除绑定银行卡失败!")
                                        } else {
                                            mView?.disLoading(result.param)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                HttpUtils.post {
                                    Log.d("errLog", e.message)
                                    mView?.disLoading("请求错误,解除绑定银行卡失败!")
                                }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            // As in `setDefault`, the failure text ignores `errorString`.
                            HttpUtils.post { mView?.disLoading("请求错误,解除绑定银行卡失败!") }
                        }

                        // Session expired: close the loading state and send the user to login
                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post {
                                mView?.disLoading("")
                                jumpLogin()
                            }
                        }
                    }
                    // Without the plugin binder the request is run locally
                    if (http == null) {
                        exec(bx, callBack)
                    } else {
                        http.callHttp(bx, callBack)
                    }
                }

            })
        } catch (e: Exception) {
            // This only catches a failure to queue the task, and it reports on the caller's
            // thread.
            mView?.disLoading("请求错误,解除绑定银行卡失败!")
        }


    }

    /**
     * Nothing happens on start; the presenter is ready once constructed.
     */
    override fun start() {}
    /**
     * Loading shows only when the binder exists, but results still call `disLoading` on either
     * route.
     */
    fun showLoading() {
        if (http != null) {
            mView?.showLoading()
        }
    }

    override fun onDestory() {
        // Cancels any pending requests under these two tags. Clearing http afterwards sends later
        // calls through exec and stops showLoading.
        // Only requests handed to the binder are cancelled; requests run locally through exec
        // are left alone.
        http?.removeHttpByTag("setUserBankDefault")
        http?.removeHttpByTag("delUserBankCard")
        // After this, `showLoading` shows nothing and new requests go through `exec`, while
        // `mView` stays set.
        http = null
    }
}
