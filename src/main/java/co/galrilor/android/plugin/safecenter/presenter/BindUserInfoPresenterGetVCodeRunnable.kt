/*
 * Fetches an image verification code and passes the result to a BindUserInfoPresenter's view.
 * run() builds one HttpCallBack.Stub listener, then sends the request bx through iHttpBinder when
 * there is one, or through the exec extension on bx when there is not. The listener parses the
 * JSON body into ResVeriCode and stores the returned vid on presenter.key. It then passes the
 * image payload or an error text to mView inside HttpUtils.post. Every callback path calls
 * disLoading("") first, so the loading state is cleared before success or an error is shown.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.safecenter.bean.ResVeriCode
import com.google.gson.Gson

/**
 * iHttpBinder may be null and picks the transport; presenter supplies mView and receives the key.
 */
class BindUserInfoPresenterGetVCodeRunnable(
    private val iHttpBinder: IHttp?,
    private val bx: BXRequest,
    private val presenter: BindUserInfoPresenter,
) : Runnable {
    override fun run() {
        // A single listener serves both transport paths below, so the result handling is the same
        // whichever one sends the request.
        val listener = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    val resultType = ResVeriCode::class.java
                    if (String::class.java == resultType) {
                        HttpUtils.post {
                            val result = res as ResVeriCode
                            presenter.mView?.disLoading("")
                            val key: String
                            val base64: String
                            if (result.msg == 0) {
                                key = result.data?.vid ?: ""
                                presenter.key = key

                                base64 = result.data?.img ?: ""
                                if (base64.isEmpty()) {
                                    presenter.mView?.showCodeSucceed("")
                                    return@post
                                }

                                if (base64.contains("data:image") && base64.contains("base64")) {
                                    val imgStr = base64.split(",")
                                    presenter.mView?.showCodeSucceed(imgStr[1])
                                    return@post
                                }

                                presenter.mView?.showCodeSucceed("")
                                return@post
                            }
                            presenter.mView?.showCodeErro(result.param)
                        }
                        return
                    }
                    // Parsed off the main thread so that a parse failure reaches the catch below
                    val result: ResVeriCode = Gson().fromJson(res, resultType)
                    HttpUtils.post {
                        presenter.mView?.disLoading("")
                        val key: String
                        val base64: String
                        // msg 0 marks success; any other value sends result.param to showCodeErro
                        // as the error text.
                        if (result.msg == 0) {
                            key = result.data?.vid ?: ""
                            // The key is stored before the image is checked, so it is kept even
                            // when no usable image comes back.
                            presenter.key = key

                            base64 = result.data?.img ?: ""
                            // A missing or empty img is still reported through showCodeSucceed,
                            // with an empty string, not as an error.
                            if (base64.isEmpty()) {
                                presenter.mView?.showCodeSucceed("")
                                return@post
                            }
                            // Only a data URI is unpacked. For "data:image/png;base64,AAAA" the
                            // split gives ["data:image/png;base64", "AAAA"], and index 1, the bare
                            // payload, goes to the view. Any other non-empty img falls through to
                            // success with an empty string.
                            if (base64.contains("data:image") && base64.contains("base64")) {
                                val imgStr = base64.split(",")
                                presenter.mView?.showCodeSucceed(imgStr[1])
                                return@post
                            }

                            presenter.mView?.showCodeSucceed("")
                            return@post
                        }

                        presenter.mView?.showCodeErro(result.param)
                    }
                } catch (e: Exception) {
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        presenter.mView?.disLoading("")
                        presenter.mView?.showCodeErro("数据格式转换异常！")
                    }
                }
            }

            // The transport's errorString is shown to the user unchanged.
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.mView?.disLoading("")
                    presenter.mView?.showCodeErro(errorString)
                }
            }

            // This case shows a fixed fetch-failed message rather than any server text.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    presenter.mView?.disLoading("")
                    presenter.mView?.showCodeErro("获取验证码失败")
                }
            }
        }
        // Without a binder the request goes through exec on bx; otherwise callHttp on the binder
        // sends it.
        if (iHttpBinder == null) {
            bx.exec(listener)
            return
        }
        iHttpBinder.callHttp(bx, listener)
    }
}
