/*
 * Removes a bank card on the server and mirrors the result locally. run builds one HttpCallBack
 * and sends the prepared BXRequest through the IHttp binder when one is given, otherwise through
 * bx.exec. Each callback hands its work to HttpUtils.post. There, it may edit the shared
 * Common.userBankList, ends the presenter view's loading state with a message, and on success
 * fires a BindBankCard event. A 40000 page reply clears the loading state and then calls
 * jumpLogin.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.plugin.safecenter.bean.BindBankCard
import co.galrilor.android.plugin.safecenter.bean.sendEvent
import co.galrilor.android.plugin.safecenter.widget.Common
import co.galrilor.android.plugin.safecenter.jumpLogin
import com.google.gson.Gson

/**
 * id is compared with each card's id after toString, so it must be in the same text form as those
 * ids.
 */
class RemoveBankCardTask(private val iHttpBinder: IHttp?,
                         private val bx: BXRequest,
                         private val presenter: BankListSettingPresenter,
                         private val id: String) : Runnable {
    /**
     * Each call sends the request once; results arrive only through the callback built here.
     */
    override fun run() {
        val callback = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {


                try {
                    if (BaseStringResult::class.java == String::class.java) {

                        HttpUtils.post {
                            val re = BaseStringResult()
                            re.msg = 0
                            re.param = res
                            if (re.msg == 0) {
                                if (Common.userBankList != null) {
                                    if (Common.userBankList!!.size > 0) {
                                        // j counts the removed cards, so i - j stays on the shrinking list
                                        var j = 0
                                        var i = 0
                                        val size = Common.userBankList!!.size
                                        while (i < size) {
                                            if (id == Common.userBankList!!.get(i - j).id.toString()) {
                                                Common.userBankList!!.removeAt(i - j)
                                                j++
                                            }
                                            i++
                                        }
                                    }
                                }
                                if (presenter?.mView != null) {
                                    presenter?.mView?.disLoading("解除绑定银行卡成功!")
                                }
                                sendEvent(BindBankCard())
                            } else if (TextUtils.isEmpty(re.param)) {
                                if (presenter?.mView != null) {
                                    presenter?.mView?.disLoading("请求错误,解除绑定银行卡失败!")
                                }
                            } else {
                                if (presenter?.mView != null) {
                                    presenter?.mView?.disLoading(re.param)
                                }
                            }
                        }
                    } else {
                        // A body Gson cannot parse, or an empty one, throws here and is reported
                        // through the catch below as a generic failure.
                        val re: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                        // The list edit, the view update and the event below all run inside the
                        // block handed to HttpUtils.post.
                        HttpUtils.post {

                            // msg 0 means success. Any other msg is a failure, and its text comes
                            // from param when param is not empty.
                            if (re.msg == 0) {
                                if (Common.userBankList != null) {
                                    if (Common.userBankList!!.size > 0) {
                                        // j counts the removed cards, so i - j stays on the shrinking list
                                        var j = 0
                                        var i = 0
                                        val size = Common.userBankList!!.size
                                        // With ids [5, 7, 5] and id "5", i=0 removes index 0 and
                                        // sets j=1. At i=1 it reads index 0, the 7, and keeps it.
                                        // At i=2 it reads index 1, the second 5, and removes it,
                                        // leaving [7]. size is read once before the loop, so the
                                        // loop runs for the original length.
                                        while (i < size) {
                                            if (id == Common.userBankList!!.get(i - j).id.toString()) {
                                                Common.userBankList!!.removeAt(i - j)
                                                j++
                                            }
                                            i++
                                        }
                                    }
                                }
                                if (presenter?.mView != null) {
                                    presenter?.mView?.disLoading("解除绑定银行卡成功!")
                                }
                                // The event is sent only after matching cards are gone from
                                // Common.userBankList, so listeners see the updated list.
                                sendEvent(BindBankCard())
                            } else if(TextUtils.isEmpty(re.param)) {
                                if (presenter?.mView != null) {
                                    presenter?.mView?.disLoading("请求错误,解除绑定银行卡失败!")
                                }
                            } else {
                                if (presenter?.mView != null) {
                                    presenter?.mView?.disLoading(re.param)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A Gson parse failure lands here. The exception message is logged under the
                    // errLog tag, and the user sees the generic failure text.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        if (presenter?.mView != null) {
                            presenter?.mView?.disLoading("请求错误,解除绑定银行卡失败!")
                        }
                    }
                }
            }

            // Transport failures ignore errorString and show the generic failure text. The card
            // list is left unchanged.
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post { if (presenter?.mView != null) {
                    presenter?.mView?.disLoading("请求错误,解除绑定银行卡失败!")
                }
                }
            }

            // The loading state is ended with empty text before jumpLogin is called, so it is not
            // left open when the login flow starts.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    if (presenter?.mView != null) {
                        presenter?.mView?.disLoading("")
                    }
                    jumpLogin() }
            }
        }
        // When the binder is null, the request runs through the exec extension on bx instead of
        // the IHttp service.
        if (iHttpBinder == null) {
            bx.exec(callback)
        } else {
            iHttpBinder.callHttp(bx, callback)
        }
    }
}
