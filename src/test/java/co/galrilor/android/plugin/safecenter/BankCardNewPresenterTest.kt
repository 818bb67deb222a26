/*
 * Checks BankCardNewPresenter.getUserBankCard against a Host. Loaded cards are shown and cached in
 * Common.userBankList, and a reply without data shows null. Replies that fail or can't be read
 * show one fixed text, and a lost session opens the login screen. After onDestory, replies still
 * in flight are ignored. Each test builds a fresh Host, whose init resets the cache.
 */
package co.galrilor.android.plugin.safecenter

import co.galrilor.android.plugin.safecenter.bean.BindBankCard
import co.galrilor.android.plugin.safecenter.presenter.BankCardMvp
import co.galrilor.android.plugin.safecenter.presenter.BankCardNewPresenter
import co.galrilor.android.plugin.safecenter.widget.Common
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies the application and main looper that Host and await drive.
 */
@RunWith(RobolectricTestRunner::class)
class BankCardNewPresenterTest {

    /**
     * Records each view call as one line, so a test compares the whole sequence; cards print as
     * id:bank_type:card_num:is_default.
     */
    class View : Recorder(), BankCardMvp.V {
        override fun setPresenter(p: BankCardMvp.P?) {}
        override fun showSucceed(list: ArrayList<BindBankCard>?) = add("cards " + list?.joinToString { "${it.id}:${it.bank_type}:${it.card_num}:${it.is_default}" })
        override fun showErro(msg: String) = add("error $msg")
    }

    /**
     * Waits for a view call or a started screen, since the login case never calls the view.
     */
    private fun load(host: Host, view: View = View()): View {
        BankCardNewPresenter(view).getUserBankCard()
        await { view.calls.isNotEmpty() || host.startedScreen() != null }
        return view
    }

    @Test
    fun listsTheCardsAndCachesThem() {
        // The expected lines show cards numbered from 1 in the order given, with the first marked
        // default (1) and the second not (0).
        val view = load(Host(false, "", 3 to "6222000011112222", 5 to "6217000033334444"))
        assertEquals(listOf("cards 1:3:6222000011112222:1, 2:5:6217000033334444:0"), view.calls)
        assertEquals(listOf(1, 2), Common.userBankList!!.map { it.id })
    }

    @Test
    fun aReplyWithoutAListShowsNoCards() {
        val host = Host(false)
        host.answerWith(200, """{"msg":0}""")
        // A reply with no data gives showSucceed(null), and the cache stays null.
        assertEquals(listOf("cards null"), load(host).calls)
        assertEquals(null, Common.userBankList)
    }

    @Test
    fun failuresShowTheFailureText() {
        val host = Host(true)
        host.answerWith(200, "<html>not json</html>")
        // A body that is not JSON and a 500 status both give the same text.
        assertEquals(listOf("error 获取用户的银行卡列表失败"), load(host).calls)
        host.answerWith(500, "")
        assertEquals(listOf("error 获取用户的银行卡列表失败"), load(host).calls)
    }

    @Test
    fun notLoggedInOpensTheLoginScreen() {
        val host = Host(false)
        host.logOut()
        assertEquals(listOf<String>(), load(host).calls)
        assertEquals("co.galrilor.android.test.login.LoginActivity", host.startedScreen())
    }

    @Test
    fun onDestoryCancelsTheRequestInFlight() {
        val view = View()
        val presenter = BankCardNewPresenter(view)
        // One request is held by the server; once onDestory has run, the released reply must reach
        // the view not at all.
        assertEquals(listOf<String>(), Host(true).callsAfterDestroy(view, """{"msg":0,"data":[]}""", 1,
            { presenter.getUserBankCard() }, { presenter.onDestory() }))
    }
}
