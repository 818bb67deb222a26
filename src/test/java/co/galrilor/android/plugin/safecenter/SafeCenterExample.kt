/*
 * Runs the bank-card presenter and then the bind-info presenter against a live back end, with one
 * view object taking both presenters' callbacks. The card list is fetched first. Then a picture
 * code is requested, read back from the back end, and passed to bindEmail. The done flag is shared
 * by both steps.
 */
package co.galrilor.android.plugin.safecenter

import co.galrilor.android.plugin.safecenter.bean.BindBankCard
import co.galrilor.android.plugin.safecenter.presenter.BankCardMvp
import co.galrilor.android.plugin.safecenter.presenter.BankCardNewPresenter
import co.galrilor.android.plugin.safecenter.presenter.BindUserInfoMvp
import co.galrilor.android.plugin.safecenter.presenter.BindUserInfoPresenter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start example, not a test: Robolectric is the Android host. The host's part (Host) starts
 * the stand-in back end, points the API setting at it, logs in and registers the HTTP binder; then
 * the presenters run with views that print what they receive.
 */
@RunWith(RobolectricTestRunner::class)
class SafeCenterExample {

    class PrintingView : BankCardMvp.V, BindUserInfoMvp.V {
        /**
         * Each result or error callback sets this and the waits poll it. showLoading and
         * disLoading leave it unchanged.
         */
        var done = false

        private fun print(line: String) = println("  view <- $line")
        override fun setPresenter(p: BankCardMvp.P?) {}
        override fun setPresenter(p: BindUserInfoMvp.P) {}
        override fun showSucceed(list: ArrayList<BindBankCard>?) {
            list?.forEach { print("card ${it.id}: bank ${it.bank_type} ${it.bank_typename} ${it.card_num} default=${it.is_default}") }
            done = true
        }
        override fun showErro(msg: String) = print("error: $msg").also { done = true }
        override fun showSucceed() = print("succeeded").also { done = true }
        /**
         * showCodeSucceed stores the base64 here without setting done, so the code step waits on
         * this value becoming non-empty instead.
         */
        var picture = ""
        override fun showCodeSucceed(base64_bitmap: String) = print("picture code, ${base64_bitmap.length} base64 characters").also { picture = base64_bitmap }
        override fun showCodeErro(err: String) = print("code error: $err").also { done = true }
        override fun showLoading() = print("loading…")
        override fun disLoading(msg: String) = print("loading done: \"$msg\"")
    }

    @Test
    fun run() {
        val host = Host(true, "654321", 3 to "6222021234567890", 23 to "6222600987654321")
        println("back end at ${host.url}, user tom logged in")
        val view = PrintingView()

        println("getUserBankCard()")
        BankCardNewPresenter(view).getUserBankCard()
        await { view.done }

        val presenter = BindUserInfoPresenter(view)
        println("getVCode()")
        presenter.getVCode()
        await { view.picture.isNotEmpty() }
        // readCode looks for a stored picture whose base64 equals this one and returns null when
        // none does, in which case !! throws and ends the run.
        val code = host.backEnd.readCode(view.picture)!!
        println("the picture reads $code; bindEmail(\"\", \"tom@mail.cn\", \"$code\")")
        // Must be cleared, because the card step left it true and the next wait would otherwise
        // return at once.
        view.done = false
        // The back end accepts the empty old value only while it holds no email for this user.
        presenter.bindEmail("", "tom@mail.cn", code)
        await { view.done }
        println("stored email: ${co.galrilor.android.plugin.main.utils.userInfo["email"]}")
    }
}
