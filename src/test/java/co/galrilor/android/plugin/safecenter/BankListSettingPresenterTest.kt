/*
 * Checks BankListSettingPresenter's setDefault and setRemove. On success, each changes
 * Common.userBankList (and, for setDefault, Common.defaultCid) in place and posts a BindBankCard
 * event that Events records. Otherwise the view shows the server's reason or a fixed failure text,
 * and nothing changes. The cards are loaded first by BankCardNewPresenter, since both jobs work on
 * that cache. Events is registered with the default EventBus before each test and unregistered
 * after, so no subscriber carries into the next test.
 */
package co.galrilor.android.plugin.safecenter

import co.galrilor.android.plugin.safecenter.bean.BindBankCard
import co.galrilor.android.plugin.safecenter.presenter.BankCardNewPresenter
import co.galrilor.android.plugin.safecenter.presenter.BankListSettingMvp
import co.galrilor.android.plugin.safecenter.presenter.BankListSettingPresenter
import co.galrilor.android.plugin.safecenter.widget.Common
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BankListSettingPresenterTest {

    class View : Recorder(), BankListSettingMvp.V {
        override fun setPresenter(p: BankListSettingMvp.P) {}
        override fun showLoading() = add("loading")
        override fun disLoading(msg: String) = add("done $msg")
    }

    /**
     * Records each posted BindBankCard; a success must post exactly one and a refusal none.
     */
    class Events : Recorder() {
        @Subscribe
        fun onCardsChanged(card: BindBankCard) = add("cards changed")
    }

    private val events = Events()

    @Before
    fun listen() = EventBus.getDefault().register(events)

    @After
    fun stopListening() = EventBus.getDefault().unregister(events)

    /** Starts the host, and loads the cards as the card list screen does before this one. */
    private fun host(withBinder: Boolean): Host {
        // Pay password 654321 and two cards; BankCardNewPresenter(null) runs without a view just
        // to fill the cache.
        val host = Host(withBinder, "654321", 3 to "6222000011112222", 5 to "6217000033334444")
        BankCardNewPresenter(null).getUserBankCard()
        await { Common.userBankList != null }
        return host
    }

    private fun run(job: (BankListSettingPresenter) -> Unit): View {
        val view = View()
        job(BankListSettingPresenter(view))
        // Every outcome ends with a done line, so waiting for one covers success and failure
        // alike.
        await { view.calls.any { it.startsWith("done") } }
        return view
    }

    @Test
    fun setDefaultMovesTheFlag() {
        host(true)
        // host(true) registers the binder, and there the view also sees loading; with host(false)
        // the expected calls hold only the done line.
        assertEquals(listOf("loading", "done 设置默认银行卡成功!"), run { it.setDefault("2") }.calls)
        // The flag moves: card 1 drops to 0, card 2 becomes 1, and defaultCid takes the id string
        // as given.
        assertEquals(listOf(0, 1), Common.userBankList!!.map { it.is_default })
        assertEquals("2", Common.defaultCid)
        assertEquals(listOf("cards changed"), events.calls)
    }

    @Test
    fun setRemoveUnbindsTheCard() {
        host(false)
        assertEquals(listOf("done 解除绑定银行卡成功!"), run { it.setRemove("1", "654321") }.calls)
        assertEquals(listOf(2), Common.userBankList!!.map { it.id })
        assertEquals(listOf("cards changed"), events.calls)
    }

    @Test
    fun unbindingRemovesEveryCachedCardWithThatId() {
        host(false)
        // Puts card 1 in the list twice, so the check shows setRemove drops every entry with that
        // id.
        Common.userBankList!!.add(0, Common.userBankList!![0])
        run { it.setRemove("1", "654321") }
        assertEquals(listOf(2), Common.userBankList!!.map { it.id })
    }

    @Test
    fun refusalsShowTheReasonAndChangeNothing() {
        host(false)
        // 000000 is not the pay password, so the back end's reason is shown, and the cache and
        // events stay as they were.
        assertEquals(listOf("done 交易密码错误"), run { it.setRemove("1", "000000") }.calls)
        assertEquals(listOf(1, 2), Common.userBankList!!.map { it.id })
        assertEquals(listOf<String>(), events.calls)
    }

    @Test
    fun failedAndUnreadableRepliesShowTheFailureText() {
        val host = host(false)
        host.answerWith(502, "")
        // A 502 and a body of {msg each give that job's own failure text; the flags 1,0 show
        // nothing changed.
        assertEquals(listOf("done 请求错误,设置默认银行卡失败!"), run { it.setDefault("2") }.calls)
        host.answerWith(200, "{msg")
        assertEquals(listOf("done 请求错误,解除绑定银行卡失败!"), run { it.setRemove("2", "654321") }.calls)
        assertEquals(listOf(1, 0), Common.userBankList!!.map { it.is_default })
    }

    @Test
    fun notLoggedInOpensTheLoginScreen() {
        val host = host(false)
        host.logOut()
        // The lost session clears loading with empty text and opens the login screen.
        assertEquals(listOf("done "), run { it.setDefault("2") }.calls)
        assertEquals("co.galrilor.android.test.login.LoginActivity", host.startedScreen())
    }

    @Test
    fun onDestoryCancelsTheRequestsInFlight() {
        val host = host(true)
        val view = View()
        val presenter = BankListSettingPresenter(view)
        // Both requests are held; after onDestory neither reply reaches the view.
        assertEquals(listOf<String>(), host.callsAfterDestroy(view, """{"msg":0,"param":""}""", 2,
            { presenter.setDefault("2"); presenter.setRemove("1", "654321") }, { presenter.onDestory() }))
    }
}
