/*
 * Turns account-security actions from the view into background HTTP work: fetching a picture code,
 * changing email, phone, QQ, WeChat, real name, login or trade password, and setting, verifying or
 * amending security questions. Each action builds its request with a helper from the http package
 * and hands it, with the IHttp binder and this presenter, to a Runnable run on ThreadPoolUtils.
 * The binder comes from another RePlugin plugin in init and is shared by every action. onDestory
 * cancels queued requests by tag and drops the binder, so it belongs after all other calls.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.ThreadPoolUtils
import co.galrilor.android.plugin.safecenter.http.*
import com.qihoo360.replugin.RePlugin

/**
 * Description  用户信息绑定
 */
class BindUserInfoPresenter(
    var mView: BindUserInfoMvp.V? = null
) : BindUserInfoMvp.P {
    /** The vid of the last picture code, sent with it as key. */
    var key = ""

    /**
     * Null when the binder lookup in init found nothing, and again after onDestory.
     */
    var http: IHttp? = null

    init {
        // When fetchBinder yields null the let block is skipped and http stays null. The runnables
        // are still queued and receive that null.
        RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")?.let {
            http = IHttp.Stub.asInterface(it)
        }
        // Registering here means the view must be passed to the constructor. Assigning mView later
        // skips this call.
        mView?.setPresenter(this)
    }

    override fun getVCode() {
        showLoading()
        // The try only guards building the request and handing it to the pool. Errors thrown later
        // on the worker thread never reach this catch.
        try {
            ThreadPoolUtils.execute(BindUserInfoPresenterGetVCodeRunnable(http, getVeriCodeReq(), this))
        } catch (e: Exception) {
            // Unlike the other actions, a failure here closes loading with empty text and reports
            // through showCodeErro instead.
            mView?.disLoading("")
            mView?.showCodeErro("获取验证码失败")
        }
    }

    override fun bindEmail(o: String, n: String, auCode: String) {
        showLoading()
        try {
            ThreadPoolUtils.execute(BindEmailRunnable(http, submitEmailReq(o, n, auCode, key), this, o))
        } catch (e: Exception) {
            mView?.disLoading("修改绑定邮箱失败")
        }
    }

    /**
     * tkpassok goes into the request itself, not to the runnable.
     */
    override fun bindPayPwd(o: String, n: String, tkpassok: Int) {
        showLoading()
        try {
            ThreadPoolUtils.execute(BindPayPwdRunnable(http, submitReq(o, n, tkpassok), this))
        } catch (e: Exception) {
            mView?.disLoading("请求错误,修改交易密码失败!")
        }
    }

    override fun bindLoginPwd(o: String, n: String) {
        showLoading()
        try {
            ThreadPoolUtils.execute(BindLoginPwdTask(http, submitPassReq(o, n), this))
        } catch (e: Exception) {
            mView?.disLoading("请求错误,修改密码失败!")
        }
    }

    override fun bindPhone(o: String, n: String, auCode: String) {
        showLoading()
        try {
            ThreadPoolUtils.execute(BindPhoneRunnable(http, submitPhoneReq(o, n, auCode, key), this))
        } catch (e: Exception) {
            mView?.disLoading("请求错误,修改绑定手机号失败!")
        }
    }

    override fun bindQQ(o: String, n: String, auCode: String) {
        showLoading()
        try {
            ThreadPoolUtils.execute(BindQQTask(http, submitQQReq(o, n, auCode, key), this))
        } catch (e: Exception) {
            mView?.disLoading("请求错误,修改绑定qq失败!")
        }
    }

    override fun bindRealName(o: String, n: String) {
        showLoading()
        try {
            ThreadPoolUtils.execute(BindRealNameRunnable(http, submitNameReq(o, n), this))
        } catch (e: Exception) {
            mView?.disLoading("请求错误,修改绑定真实姓名失败!")
        }
    }

    override fun bindWeChat(o: String, n: String, auCode: String) {
        showLoading()
        try {
            ThreadPoolUtils.execute(BindWeChatRunnable(http, submitWeChatReq(o, n, auCode, key), this))
        } catch (e: Exception) {
            mView?.disLoading("请求错误,修改绑定微信失败!")
        }
    }


    override fun bindQuestionSet(
        hint_1: String,
        hint_2: String,
        hint_3: String,
        answer_1: String,
        answer_2: String,
        answer_3: String,
        h1: Int,
        h2: Int,
        h3: Int
    ) {
        showLoading()
        try {
            // h1, h2 and h3 are not part of the request. They are passed to the runnable
            // separately.
            ThreadPoolUtils.execute(BindQuestionSetTask(
                http,
                submitQuestionSetReq(hint_1, hint_2, hint_3, answer_1, answer_2, answer_3),
                this, h1, h2, h3
            ))
        } catch (e: Exception) {
            mView?.disLoading("请求错误,设置密保问题失败!")
        }
    }

    override fun submitQuestionVerify(
        userName: String, hint_1: String, hint_2: String, hint_3: String,
        answer_1: String, answer_2: String, answer_3: String,
        h1: Int, h2: Int, h3: Int
    ) {
        showLoading()
        try {
            ThreadPoolUtils.execute(VerifyHttpRunnable(
                http,
                submitQuestionVerifyReq(
                    userName,
                    hint_1,
                    hint_2,
                    hint_3,
                    answer_1,
                    answer_2,
                    answer_3
                ), this
            ))
        } catch (e: Exception) {
            mView?.disLoading("请求错误,验证密保问题失败!")
        }
    }

    override fun submitQuestionAmend(
        client_type: String,
        accessCode: String,
        hint_1: String,
        hint_2: String,
        hint_3: String,
        answer_1: String,
        answer_2: String,
        answer_3: String,
        h1: Int,
        h2: Int,
        h3: Int
    ) {
        // Unlike the other actions, no loading indicator is shown before queuing, yet the catch
        // still calls disLoading.
        try {
            ThreadPoolUtils.execute(AmendHttpRunnable(
                http,
                submitQuestionAmendReq(
                    client_type,
                    accessCode,
                    hint_1,
                    hint_2,
                    hint_3,
                    answer_1,
                    answer_2,
                    answer_3
                ),
                this, h1, h2, h3
            ))
        } catch (e: Exception) {
            mView?.disLoading("请求错误,修改密保问题失败!")
        }
    }


    override fun start() {

    }

    /**
     * With no binder the view gets no loading state. The queued runnable still runs.
     */
    fun showLoading() {
        http ?: return
        mView?.showLoading()
    }

    override fun onDestory() {
        // Each tag is cancelled separately. A request whose tag is missing from this list stays
        // queued.
        http?.removeHttpByTag("getVerifyImage")
        http?.removeHttpByTag("setTradPassVerify")
        http?.removeHttpByTag("setLoginPassVerify")
        http?.removeHttpByTag("updateUserInfo")
        http?.removeHttpByTag("addUserHint")
        http?.removeHttpByTag("FPcheckQuestion")
        http?.removeHttpByTag("FPchangeUserHint")

        // Cleared last, so the cancellations above still reach the binder. Later calls then skip
        // showLoading and pass null to their runnables.
        http = null
    }
}
