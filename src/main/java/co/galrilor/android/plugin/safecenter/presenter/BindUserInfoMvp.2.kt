package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

/**
 * Presenter and view contract for the screens that bind or change account details.
 */
interface BindUserInfoMvp {

    interface P : BasePresenter {
        /**
         * 获取验证码图片资源
         */
        fun getVCode()

        /**
         * 绑定登录密码
         */
        fun bindLoginPwd(o: String, n: String)

        /**
         * 绑定支付密码
         */
        fun bindPayPwd(o: String, n: String, tkpassok: Int)

        /**
         * 绑定邮箱
         */
        fun bindEmail(o: String, n: String, auCode: String)

        /**
         * 绑定真实姓名
         */
        fun bindRealName(o: String, n: String)

        /**
         * 绑定手机
         */
        fun bindPhone(o: String, n: String, auCode: String)

        /**
         * 绑定qq账号
         */
        fun bindQQ(o: String, n: String, auCode: String)

        /**
         * 绑定微信账号
         */
        fun bindWeChat(o: String, n: String, auCode: String)

        /**
         * 设置密保
         */
        fun bindQuestionSet(hint_1: String, hint_2: String, hint_3: String,
                            answer_1: String, answer_2: String, answer_3: String,
                            h1: Int, h2: Int, h3: Int)

        /**
         * 提交密保问题修改
         */
        fun submitQuestionAmend(client_type: String, accessCode: String,
                                hint_1: String, hint_2: String, hint_3: String,
                                answer_1: String, answer_2: String, answer_3: String,
                                h1: Int, h2: Int, h3: Int)

        /**
         * 修改密保问题验证
         */
        fun submitQuestionVerify(userName: String, hint_1: String, hint_2: String, hint_3: String, answer_1: String,
                                 answer_2: String, answer_3: String, h1: Int, h2: Int, h3: Int)

    }

    interface V : BaseView<P> {

        fun showLoading()

        fun showSucceed()

        /**
         * Ends the loading state. Callers pass an empty message when there is nothing to report,
         * as after a success or before a login jump.
         */
        fun disLoading(msg : String)

        /**
         * Receives the verification-code image as the base64 string requested by getVCode.
         */
        fun showCodeSucceed(base64_bitmap: String)

        /**
         * Called with the error text when the verification-code image cannot be shown.
         */
        fun showCodeErro(err: String)

    }

}
