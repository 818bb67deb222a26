/*
 * Checks every BindUserInfoPresenter job against a Host. The jobs bind contact values with a
 * picture code, set the real name and the login and pay passwords, and set, verify and change the
 * security questions. One view and one presenter serve a whole test. run clears the view, starts a
 * job and waits for a result line, and code fetches a picture and has the back end read its code,
 * as the user would. Results are checked on the view and in userInfo, which Host resets. Further
 * tests cover failed and unreadable replies, a lost session and onDestory.
 */
package co.galrilor.android.plugin.safecenter

import co.galrilor.android.plugin.main.utils.userInfo
import co.galrilor.android.plugin.safecenter.presenter.BindUserInfoMvp
import co.galrilor.android.plugin.safecenter.presenter.BindUserInfoPresenter
import co.galrilor.android.test.login.LoginUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class BindUserInfoPresenterTest {

    class View : Recorder(), BindUserInfoMvp.V {
        override fun setPresenter(p: BindUserInfoMvp.P) {}
        override fun showSucceed() = add("succeed")
        override fun showCodeSucceed(base64_bitmap: String) = add("code $base64_bitmap")
        override fun showCodeErro(err: String) = add("codeErro $err")
        override fun showLoading() = add("loading")
        override fun disLoading(msg: String) = add("done $msg")
    }

    private val view = View()
    /**
     * Built at first use, which in each test comes after the Host is set up.
     */
    private val presenter by lazy { BindUserInfoPresenter(view) }

    /** Runs the job and answers what the view received but the loading and the picture codes. */
    private fun run(job: BindUserInfoPresenter.() -> Unit): List<String> {
        view.calls.clear()
        presenter.job()
        // A job ends on a done line with text, on succeed, or on codeErro; a bare done line also
        // comes from getVCode clearing its loading, so it doesn't end the wait.
        await { view.calls.any { it.startsWith("done ") && it != "done " || it == "succeed" || it.startsWith("codeErro") } }
        // Drops loading, bare done lines and pictures, leaving only the lines that make up the
        // job's outcome.
        return view.calls.filter { it != "done " && it != "loading" && !it.startsWith("code ") }
    }

    /** Fetches a picture code and reads it off the picture, as the user does. */
    private fun code(host: Host): String {
        view.calls.clear()
        presenter.getVCode()
        await { view.calls.any { it.startsWith("code ") } }
        // readCode gives the code shown in the picture; !! fails the test if it can't be read.
        return host.backEnd.readCode(view.calls.first { it.startsWith("code ") }.removePrefix("code "))!!
    }

    @Test
    fun getVCodeShowsThePictureAndKeepsItsVid() {
        val host = Host(true)
        // The vid before the fetch, compared afterwards to show that getVCode stored a new one.
        val key = presenter.key
        code(host)
        val picture = Base64.getDecoder().decode(view.calls.last().removePrefix("code "))
        // Bytes 1 to 3 of a PNG file spell PNG, so the text must be a base64 PNG.
        assertEquals("PNG", String(picture, 1, 3))
        assertEquals(listOf("loading", "done "), view.calls.dropLast(1))
        assertNotEquals(key, presenter.key)
    }

    @Test
    fun bindsEmailPhoneQqAndWeChat() {
        val host = Host(false)
        // An empty old email shows 绑定 and a non-empty one 修改邮箱成功; each job uses a fresh code.
        assertEquals(listOf("done 绑定", "succeed"), run { bindEmail("", "tom@mail.cn", code(host)) })
        assertEquals(listOf("done 修改邮箱成功", "succeed"), run { bindEmail("tom@mail.cn", "t@mail.cn", code(host)) })
        assertEquals(listOf("done 修改绑定手机号成功!", "succeed"), run { bindPhone("", "13800000000", code(host)) })
        assertEquals(listOf("done 修改绑定qq成功!", "succeed"), run { bindQQ("", "10001", code(host)) })
        assertEquals(listOf("done 修改绑定微信成功!", "succeed"), run { bindWeChat("", "tomwx", code(host)) })
        // userInfo keeps the last value of each type.
        assertEquals(mapOf("email" to "t@mail.cn", "phone" to "13800000000", "qq" to "10001", "wechat" to "tomwx"), userInfo)
    }

    @Test
    fun aRefusedCodeShowsTheReasonAndAsksForANewCode() {
        val host = Host(true)
        val jobs = listOf<BindUserInfoPresenter.(String) -> Unit>(
            { bindEmail("", "tom@mail.cn", it) }, { bindPhone("", "13800000000", it) },
            { bindQQ("", "10001", it) }, { bindWeChat("", "tomwx", it) })
        for (job in jobs) {
            // One more than the right code, kept to four digits (9999 gives 10000, then 0000), so
            // it never matches.
            val wrong = (code(host).toInt() + 1).toString().padStart(4, '0').takeLast(4)
            assertEquals("done 验证码错误", run { job(wrong) }.first())
            // After a refusal the presenter fetches a new picture on its own; the loop waits for
            // it before the next job.
            await { view.calls.any { it.startsWith("code ") } }
        }
        assertEquals(mapOf<String, String>(), userInfo)
    }

    @Test
    fun setsTheRealName() {
        Host(false)
        // The real name needs no code; a wrong old value is refused and the stored name stays.
        assertEquals(listOf("done 修改绑定真实姓名成功!", "succeed"), run { bindRealName("", "张三") })
        assertEquals("张三", userInfo["real_name"])
        assertEquals(listOf("done 原资料不正确"), run { bindRealName("李四", "王五") })
        assertEquals("张三", userInfo["real_name"])
    }

    @Test
    fun aNewLoginPasswordLogsOut() {
        Host(true)
        assertEquals(listOf("done 原密码错误"), run { bindLoginPwd("wrong", "pass2") })
        // A changed login password shows only succeed, with no done text, and then the token and
        // session key are cleared.
        assertEquals(listOf("succeed"), run { bindLoginPwd("pass1", "pass2") })
        await { LoginUtil.getCacheValue("User-token").isEmpty() }
        assertEquals("", LoginUtil.getCacheValue("User-session_key"))
    }

    @Test
    fun setsThePayPassword() {
        Host(false)
        // The last argument is tkpassok: 0 when the first pay password is set, after which
        // tkpass_ok is "1"; the change after that sends 1.
        assertEquals(listOf("done 原密码错误"), run { bindPayPwd("wrong", "654321", 0) })
        assertEquals(null, userInfo["tkpass_ok"])
        assertEquals(listOf("done 修改交易密码成功!", "succeed"), run { bindPayPwd("pass1", "654321", 0) })
        assertEquals("1", userInfo["tkpass_ok"])
        assertEquals(listOf("done 修改交易密码成功!", "succeed"), run { bindPayPwd("654321", "123456", 1) })
    }

    private fun questionIds() = (1..3).map { userInfo["question$it"] }

    @Test
    fun setsVerifiesAndChangesTheSecurityQuestions() {
        Host(true)
        assertEquals(listOf("done 设置密保问题成功!", "succeed"),
            run { bindQuestionSet("q1", "q2", "q3", "a1", "a2", "a3", 1, 2, 3) })
        assertEquals(listOf("1", "2", "3"), questionIds())
        assertEquals(listOf("done 密保问题回答错误"),
            run { submitQuestionVerify("tom", "q1", "q2", "q3", "a1", "a2", "x", 1, 2, 3) })
        // An accepted answer also delivers the access code through showCodeErro as the third line,
        // which the amend step reuses.
        val verified = run { submitQuestionVerify("tom", "q1", "q2", "q3", "a1", "a2", "a3", 1, 2, 3) }
        assertEquals(listOf("done 验证密保问题成功!", "succeed"), verified.take(2))
        val accessCode = verified[2].removePrefix("codeErro ")
        assertEquals(listOf("done 修改密保问题成功!", "succeed"),
            run { submitQuestionAmend("android", accessCode, "q4", "q5", "q6", "a4", "a5", "a6", 4, 5, 6) })
        assertEquals(listOf("4", "5", "6"), questionIds())
        // an access code serves once: the questions are stored only when the back end accepts them
        assertEquals(listOf("done 验证已失效,请重新验证"),
            run { submitQuestionAmend("android", accessCode, "q7", "q8", "q9", "a7", "a8", "a9", 7, 8, 9) })
        assertEquals(listOf("4", "5", "6"), questionIds())
    }

    /** Every job, with the failure text it shows. */
    private val jobs = listOf<Pair<BindUserInfoPresenter.() -> Unit, String>>(
        { p: BindUserInfoPresenter -> p.bindEmail("", "tom@mail.cn", "1234") } to "修改绑定邮箱失败",
        { p: BindUserInfoPresenter -> p.bindPhone("", "13800000000", "1234") } to "请求错误,修改绑定手机号失败!",
        { p: BindUserInfoPresenter -> p.bindQQ("", "10001", "1234") } to "请求错误,修改绑定qq失败!",
        { p: BindUserInfoPresenter -> p.bindWeChat("", "tomwx", "1234") } to "请求错误,修改绑定微信失败!",
        { p: BindUserInfoPresenter -> p.bindRealName("", "张三") } to "请求错误,修改绑定真实姓名失败!",
        { p: BindUserInfoPresenter -> p.bindLoginPwd("pass1", "pass2") } to "请求错误,修改密码失败!",
        { p: BindUserInfoPresenter -> p.bindPayPwd("pass1", "654321", 0) } to "请求错误,修改交易密码失败!",
        { p: BindUserInfoPresenter -> p.bindQuestionSet("q1", "q2", "q3", "a1", "a2", "a3", 1, 2, 3) } to "请求错误,设置密保问题失败!",
        { p: BindUserInfoPresenter -> p.submitQuestionVerify("tom", "q1", "q2", "q3", "a1", "a2", "a3", 1, 2, 3) } to "请求错误,验证密保问题失败!",
        { p: BindUserInfoPresenter -> p.submitQuestionAmend("android", "c", "q1", "q2", "q3", "a1", "a2", "a3", 1, 2, 3) } to "请求错误,修改密保问题失败!")

    @Test
    fun failedAndUnreadableRepliesShowEachJobsFailureText() {
        val host = Host(false)
        // Three ways to fail: a 500, and a 200 whose body is HTML or empty.
        for ((status, body) in listOf(500 to "<html></html>", 200 to "<html></html>", 200 to "")) {
            host.answerWith(status, body)
            for ((job, text) in jobs) assertEquals(listOf("done $text"), run(job))
            // getVCode passes its error to showCodeErro: the parse-failure text for a 200 and the
            // exception text for the 500.
            assertEquals(if (status == 200) "codeErro 数据格式转换异常！" else "codeErro java.io.IOException: HTTP 500",
                run { getVCode() }.single())
        }
        // No failure stores anything.
        assertEquals(mapOf<String, String>(), userInfo)
    }

    @Test
    fun notLoggedInOpensTheLoginScreen() {
        val host = Host(true)
        host.logOut()
        for ((job, _) in jobs) {
            view.calls.clear()
            presenter.job()
            await { host.startedScreen() != null }
            // Clears the started login screen, so the next job's wait sees its own.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            await { view.calls.contains("done ") }
            // Apart from loading, each job only clears loading with empty text.
            assertEquals(listOf("done "), view.calls - "loading")
        }
        assertEquals(listOf("codeErro 获取验证码失败"), run { getVCode() })
        // getVCode shows its own failure text and opens no login screen.
        assertEquals(null, host.startedScreen())
    }

    @Test
    fun onDestoryCancelsTheRequestsInFlight() {
        val host = Host(true)
        // getVCode and the ten jobs make eleven held requests; after onDestory none of the replies
        // may reach the view.
        val calls = host.callsAfterDestroy(view, """{"msg":0,"param":"","data":"x"}""", jobs.size + 1, {
            presenter.getVCode()
            for ((job, _) in jobs) presenter.job()
        }, { presenter.onDestory() })
        // Prints the calls and userInfo before the check, so a failure shows what got through.
        println("CALLS $calls " + co.galrilor.android.plugin.main.utils.userInfo); assertEquals(listOf<String>(), calls)
    }
}
