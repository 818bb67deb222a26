/*
 * Defines the contract for binding account details and security questions. P fetches the image
 * verification code, binds contact channels, the real name and the two passwords, and sets, amends
 * or verifies three security questions. Each question is passed as its text, its answer and an Int
 * ID. V gets a general success signal, separate success and error callbacks for the verification
 * code, and a loading indicator whose dismissal carries a message.
 */
package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

/**
 * 绑定用户信息
 * */
public interface BindUserInfoMvp {

    /**
     * MVP中的View层
     * */
    public interface V : BaseView<P> {
        /**
         * 绑定成功
         * */
        fun showSucceed()

        /**
         * Success result of getVCode, delivered to the view as a single String.
         */
        fun showCodeSucceed(base64_bitmap: String)

        /**
         * Verification code failures come here rather than through disLoading, so the view can
         * report them apart from binding results.
         */
        fun showCodeErro(err: String)

        fun showLoading()

        /**
         * Ends the state started by showLoading and carries the message to show, so hiding the
         * indicator and reporting the outcome are one call.
         */
        fun disLoading(msg: String)
    }

    /**
     * MVP的P层,用来处理数据,并与View层交互
     * */
    public interface P : BasePresenter {
        /**
         * 获取图形验证码
         * */
        fun getVCode()

        /**
         * 绑定邮箱
         * */
        fun bindEmail(o: String, n: String, auCode: String)

        /**
         * 绑定QQ
         * */
        fun bindQQ(o: String, n: String, auCode: String)

        /**
         * 绑定微信
         * */
        fun bindWeChat(o: String, n: String, auCode: String)

        /**
         * 绑定手机号
         * */
        fun bindPhone(o: String, n: String, auCode: String)

        /**
         * 绑定真实姓名
         * */
        fun bindRealName(o: String, n: String)

        /**
         * 绑定登录密码
         * */
        fun bindLoginPwd(o: String, n: String)

        /**
         * 绑定提现密码
         * */
        fun bindPayPwd(o: String, n: String, tkpassok: Int)

        /**
         * 设置安全问题
         * */
        fun bindQuestionSet(hint_1: String, hint_2: String, hint_3: String, answer_1: String, answer_2: String, answer_3: String, h1: Int, h2: Int, h3: Int)

        /**
         * 修改安全问题
         * */
        fun submitQuestionAmend(
            client_type: String,         //客户端类型
            accessCode: String,          //回访码
            hint_1: String,          //问题1
            hint_2: String,          //问题2
            hint_3: String,          //问题3
            answer_1: String,          //答案1
            answer_2: String,          //答案2
            answer_3: String,          //答案3
            h1: Int,          //问题1对应的ID
            h2: Int,          //问题2对应的ID
            h3: Int           //问题3对应的ID
        )

        /**
         * 验证安全问题
         * */
        fun submitQuestionVerify(
            userName: String,         //用户名
            hint_1: String,         //问题1
            hint_2: String,         //问题2
            hint_3: String,         //问题3
            answer_1: String,         //答案1
            answer_2: String,         //答案2
            answer_3: String,         //答案3
            h1: Int,         //问题答案1对应的ID
            h2: Int,         //问题答案2对应的ID
            h3: Int          //问题答案3对应的ID

        )
    }
}
