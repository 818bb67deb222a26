package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.utils.setUserEmail
import co.galrilor.android.plugin.safecenter.http.*
import com.qihoo360.replugin.RePlugin

/**
 * Description  用户信息绑定
 */
class BindUserInfoPresenter(
    private var mView: BindUserInfoMvp.V? = null
) : BindUserInfoMvp.P {
    private var key = ""

    private var http: IHttp? = null

    init {
        // The binder is optional. If it cannot be fetched, http stays null, and showLoading then
        // shows nothing.
        RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")?.let {
            http = IHttp.Stub.asInterface(it)
        }
        // This registers with the view only after http is resolved, so the view never sees a
        // presenter whose http has not been looked up yet.
        mView?.setPresenter(this)
    }

    override fun getVCode() {
        showLoading()
        HttpUtils.coverHttp<BaseStringResult>(http, getVeriCodeReq(), {
            mView?.disLoading("")
            // The success callback shows an error only for a non-zero msg. On msg 0 it just
            // dismisses loading with an empty text.
            if (it.msg != 0) mView?.showCodeErro(it.param)
        }) {
            mView?.disLoading("")
            mView?.showCodeErro(it)
        }
    }

    override fun bindEmail(o: String, n: String, auCode: String) {
        showLoading()
        HttpUtils.coverHttp<BaseStringResult>(http, submitEmailReq(o, n, auCode, key), {
            // Success needs msg 0 and a non-empty data string. That string is stored as the user's
            // email.
            if (it.msg == 0 && it.data != null && it.data.toString().length > 0) {
                //操作成功
                setUserEmail(it.data.toString())
                // An empty old value means a first binding, so the text differs from the
                // change-email case.
                mView?.disLoading(if (o.isEmpty()) "绑定" else "修改邮箱成功")
                mView?.showSucceed()
            } else {
                // A new verification code is requested before the server's message is shown.
                getVCode()
                mView?.disLoading(it.param)
            }
        }) {
            mView?.disLoading("修改绑定邮箱失败")
        }
    }

    override fun bindPayPwd(o: String, n: String, tkpassok: Int) {
        showLoading()
        HttpUtils.coverHttp<BaseStringResult>(http, submitReq(o, n, tkpassok), {
            mView?.disLoading(it.param)
            if (it.msg == 0) mView?.showSucceed()
        }) {
            mView?.disLoading("请求错误,修改交易密码失败!")
        }
    }

    override fun bindLoginPwd(o: String, n: String) {
        showLoading()
        HttpUtils.coverHttp<BaseStringResult>(http, submitPassReq(o, n), {
            mView?.disLoading(it.param)
            if (it.msg == 0) mView?.showSucceed()
        }) {
            mView?.disLoading("请求错误,修改密码失败!")
        }
    }

    override fun bindPhone(o: String, n: String, auCode: String) {
        showLoading()
        HttpUtils.coverHttp<BaseStringResult>(http, submitPhoneReq(o, n, auCode, key), {
            mView?.disLoading(it.param)
            if (it.msg == 0) mView?.showSucceed()
        }) {
            mView?.disLoading("请求错误,修改绑定手机号失败!")
        }
    }

    override fun bindQQ(o: String, n: String, auCode: String) {
        showLoading()
        HttpUtils.coverHttp<BaseStringResult>(http, submitQQReq(o, n, auCode, key), {
            mView?.disLoading(it.param)
            if (it.msg == 0) mView?.showSucceed()
        }) {
            mView?.disLoading("请求错误,修改绑定qq失败!")
        }
    }

    override fun bindRealName(o: String, n: String) {
        showLoading()
        HttpUtils.coverHttp<BaseStringResult>(http, submitNameReq(o, n), {
            mView?.disLoading(it.param)
            if (it.msg == 0) mView?.showSucceed()
        }) {
            mView?.disLoading("请求错误,修改绑定真实姓名失败!")
        }
    }

    override fun bindWeChat(o: String, n: String, auCode: String) {
        showLoading()
        HttpUtils.coverHttp<BaseStringResult>(http, submitWeChatReq(o, n, auCode, key), {
            mView?.disLoading(it.param)
            if (it.msg == 0) mView?.showSucceed()
        }) {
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
        HttpUtils.coverHttp<BaseStringResult>(
            http,
            submitQuestionSetReq(hint_1, hint_2, hint_3, answer_1, answer_2, answer_3),
            {
                mView?.disLoading(it.param)
                if (it.msg == 0) mView?.showSucceed()
            }
        ) {
            mView?.disLoading("请求错误,设置密保问题失败!")
        }
    }

    override fun submitQuestionVerify(
        userName: String, hint_1: String, hint_2: String, hint_3: String,
        answer_1: String, answer_2: String, answer_3: String,
        h1: Int, h2: Int, h3: Int
    ) {
        showLoading()
        HttpUtils.coverHttp<BaseStringResult>(
            http,
            submitQuestionVerifyReq(
                userName,
                hint_1,
                hint_2,
                hint_3,
                answer_1,
                answer_2,
                answer_3
            ), {
                mView?.disLoading(it.param)
                if (it.msg == 0) mView?.showSucceed()
            }
        ) {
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
        // Unlike the other submit methods, this one does not call showLoading first, but its
        // callbacks still call disLoading.
        HttpUtils.coverHttp<BaseStringResult>(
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
            {
                mView?.disLoading(it.param)
                if (it.msg == 0) mView?.showSucceed()
            }
        ) {
            mView?.disLoading("请求错误,修改密保问题失败!")
        }
    }


    override fun start() {

    }

    /**
     * This returns without showing loading when http is null, so no spinner is shown when there is
     * no binder.
     */
    fun showLoading() {
        http ?: return
        mView?.showLoading()
    }

    override fun onDestory() {
        // This cancels pending requests by their tags before dropping the binder.
        http?.removeHttpByTag("getVerifyImage")
        http?.removeHttpByTag("setTradPassVerify")
        http?.removeHttpByTag("setLoginPassVerify")
        http?.removeHttpByTag("updateUserInfo")
        http?.removeHttpByTag("addUserHint")
        http?.removeHttpByTag("FPcheckQuestion")
        http?.removeHttpByTag("FPchangeUserHint")

        // Once cleared, http stays null, so any later showLoading shows nothing.
        http = null
    }
}
