/*
 * Checks BindBankPresenter. getBankCardList fills the bank picker, and submitBankCard adds a card
 * when its first argument is false and changes one when it is true. Both write the result into
 * Common.userBankList, and the test name says the add also keeps the first real name in
 * userReal_name. Refused or unreadable replies, and replies without a bank name, show a failure
 * text and leave cache and name alone. The bank list is fetched again only after a failed load. A
 * lost session opens login, and onDestory drops late replies.
 */
package co.galrilor.android.plugin.safecenter

import a.b.c.d.e.http.ext.apiBaseUrl
import co.galrilor.android.plugin.main.utils.userReal_name
import co.galrilor.android.plugin.safecenter.bean.Bank
import co.galrilor.android.plugin.safecenter.presenter.BankCardNewPresenter
import co.galrilor.android.plugin.safecenter.presenter.BindBankMvp
import co.galrilor.android.plugin.safecenter.presenter.BindBankPresenter
import co.galrilor.android.plugin.safecenter.widget.Common
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindBankPresenterTest {

    class View : Recorder(), BindBankMvp.V {
        override fun setPresenter(p: BindBankMvp.P) {}
        /**
         * Prints the count, the first bank's name and the whole last Bank, so the other-bank entry
         * with id -1 must come last.
         */
        override fun updateBankList(banks: List<Bank>) = add("banks ${banks.size} ${banks.first().name} ${banks.last()}")
        override fun showSucceed() = add("succeed")
        override fun showLoading() = add("loading")
        override fun disLoading(msg: String) = add("done $msg")
    }

    private fun host(withBinder: Boolean, vararg cards: Pair<Int, String>): Host {
        val host = Host(withBinder, "654321", *cards)
        BankCardNewPresenter(null).getUserBankCard()
        await { Common.userBankList != null }
        return host
    }

    private fun run(view: View = View(), job: (BindBankPresenter) -> Unit): View {
        // Only calls after this job count, so a view reused across jobs waits for a new done line.
        val before = view.calls.size
        job(BindBankPresenter(view))
        await { view.calls.drop(before).any { it.startsWith("done") } }
        return view
    }

    private fun add(realname: String, type: String, cardNum: String, payPass: String = "654321") = run {
        // Adds with no card id; the last argument, 银行 plus the type, is what cached() later shows
        // as the bank name.
        it.submitBankCard(false, null, realname, type, payPass, cardNum, "广东", "深圳", "", "银行$type")
    }

    /**
     * One line for each cached card: id, bank type, number, bank name and default flag.
     */
    private fun cached() = Common.userBankList!!.map { "${it.id}:${it.bank_type}:${it.card_num}:${it.bank_typename}:${it.is_default}" }

    @Test
    fun listsTheBanksWithOtherBankLast() {
        host(true)
        // 31 banks, 中国农业银行 first and other bank last with id -1; loading appears because the
        // binder is registered.
        assertEquals(listOf("loading", "banks 31 中国农业银行 Bank(id=-1, name=其他银行)", "done "),
            run { it.getBankCardList() }.calls)
    }

    @Test
    fun bindingCardsAddsThemAndKeepsTheFirstRealName() {
        host(false)
        // The first card added becomes the default (flag 1) and the second does not; the second
        // real name is not kept.
        assertEquals(listOf("done ", "succeed"), add("张三", "3", "6222000011112222").calls)
        add("李四", "5", "6217000033334444")
        assertEquals(listOf("1:3:6222000011112222:银行3:1", "2:5:6217000033334444:银行5:0"), cached())
        assertEquals("张三", userReal_name)
    }

    @Test
    fun changingACardChangesItInTheCache() {
        host(true, 3 to "6222000011112222", 5 to "6217000033334444")
        // Changing card 2 to type 4 replaces its type, number and bank name in place, while card 1
        // keeps its loaded name 中国工商银行.
        val view = run { it.submitBankCard(true, "2", null, "4", "654321", "6225000055556666", "江苏", "南京", "", "招商银行") }
        assertEquals(listOf("loading", "done ", "succeed"), view.calls)
        assertEquals(listOf("1:3:6222000011112222:中国工商银行:1", "2:4:6225000055556666:招商银行:0"), cached())
    }

    @Test
    fun refusedOrUnreadableRepliesShowTheirTextAndChangeNothing() {
        val host = host(false)
        // Wrong pay password: the back end's text is shown.
        assertEquals(listOf("done 交易密码错误"), add("张三", "3", "6222000011112222", "000000").calls)
        host.answerWith(200, "]")
        // A body of ] can't be parsed: an add shows 添加失败, a change shows 修改失败!, and neither caches
        // a card or a name.
        assertEquals(listOf("done 添加失败"), add("张三", "3", "6222000011112222").calls)
        assertEquals(listOf("done 修改失败!"), run { it.submitBankCard(true, "1", null, "4", "654321", "1", "", "", "", "") }.calls)
        assertEquals(listOf<String>(), cached())
        assertEquals("", userReal_name)
    }

    @Test
    fun anAcceptedCardWithoutABankNameShowsTheFailureText() {
        host(false, 3 to "6222000011112222")
        // Even an accepted card shows the failure text when the bank name is null, for add and
        // change alike.
        assertEquals(listOf("done 添加失败"), run { it.submitBankCard(false, null, "张三", "5", "654321", "6217000033334444", "", "", "", null) }.calls)
        assertEquals(listOf("done 修改失败!"), run { it.submitBankCard(true, "1", null, "4", "654321", "6225000055556666", "", "", "", null) }.calls)
    }

    @Test
    fun theBankListIsFetchedAgainOnlyAfterAFailure() {
        val host = host(false)
        host.answerWith(500, "")
        val view = View()
        val presenter = BindBankPresenter(view)
        run(view) { presenter.getBankCardList() }
        // Points back at the working back end: the second call loads the list, and the third adds
        // no view calls, even after settle.
        apiBaseUrl = host.url
        run(view) { presenter.getBankCardList() }
        presenter.getBankCardList()
        settle()
        assertEquals(listOf("done 获取银行卡列表失败", "banks 31 中国农业银行 Bank(id=-1, name=其他银行)", "done "), view.calls)
    }

    @Test
    fun notLoggedInOpensTheLoginScreen() {
        val host = host(false)
        host.logOut()
        // The add shows its failure text, and then the login screen opens.
        assertEquals(listOf("done 添加失败"), add("张三", "3", "6222000011112222").calls)
        assertEquals("co.galrilor.android.test.login.LoginActivity", host.startedScreen())
    }

    @Test
    fun onDestoryCancelsTheRequestsInFlight() {
        val host = host(true)
        val view = View()
        val presenter = BindBankPresenter(view)
        // An add and a change are both held; after onDestory neither reply reaches the view or the
        // cache.
        assertEquals(listOf<String>(), host.callsAfterDestroy(view, """{"msg":0,"param":"","data":{"bank_id":1}}""", 2, {
            presenter.submitBankCard(false, null, "张三", "3", "654321", "6222000011112222", "", "", "", "")
            presenter.submitBankCard(true, "1", null, "3", "654321", "6222000011112222", "", "", "", "")
        }, { presenter.onDestory() }))
        assertEquals(listOf<String>(), cached())
    }
}
