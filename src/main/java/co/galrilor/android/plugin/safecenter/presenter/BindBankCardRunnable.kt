/*
 * Sends a bank-card bind request through the given IHttp, or through exec when none is supplied,
 * and hands every reply to the presenter's view via HttpUtils.post. A reply body is parsed with
 * Gson into BinkUpBankRes, and showResult then either patches the matching cached card or appends
 * a new one to Common.userBankList before reporting success. Parse errors, network failures and
 * the 40000 page each end the loading state with their own message, and the last also calls
 * jumpLogin.
 */
package co.galrilor.android.plugin.safecenter.presenter

import android.text.TextUtils
import android.util.Log

import co.galrilor.android.plugin.main.utils.userReal_name
import co.galrilor.android.plugin.safecenter.bean.BinkUpBankRes
import co.galrilor.android.plugin.safecenter.bean.BindBankCard
import co.galrilor.android.plugin.safecenter.jumpLogin
import co.galrilor.android.plugin.safecenter.utils.CodeUtils
import co.galrilor.android.plugin.safecenter.widget.Common

import com.google.gson.Gson

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import lib.http.ext.exec

/**
 * Sends the add or edit bank-card request and applies a successful result to Common.userBankList.
 * isUpdate picks edit versus add, and the failure wording with it.
 */
internal class BindBankCardRunnable(private val http: IHttp?,
                           private val request: BXRequest,
                           private val presenter: BindBankPresenter,
                           private val isUpdate: Boolean,
                           private val bank_id: String?,
                           private val type: String?,
                           private val card_num: String?,
                           private val card_sheng: String?,
                           private val address: String?,
                           private val bankName: String?,
                           private val realname: String?) : Runnable
{
    // The callback is built first so that both transport paths share the same success, failure and
    // login handling.
    override fun run() {
        val callback = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    //正常返回
                    val resultType: Class<*> = BinkUpBankRes::class.java
                    if(resultType == String::class.java){ //如果返回类型为String，则不作解析
                        HttpUtils.post { showResult(res as BinkUpBankRes) }
                    }else {
                        // Gson maps the raw body to BinkUpBankRes, and malformed JSON throws into
                        // the catch below.
                        val bankRes: BinkUpBankRes = Gson().fromJson<BinkUpBankRes>(res, BinkUpBankRes::class.java)

                        HttpUtils.post { showResult(bankRes) }
                    }

                }catch (e: Exception){
                    // Any exception from parsing ends loading with the fixed conversion-error
                    // message.
                    HttpUtils.post {
                        Log.d("errLog",e.message)
                        val errMsg = "数据格式转换异常！"
                        if ("" == errMsg) {
                            presenter.mView?.disLoading(if (isUpdate) "修改失败!" else "添加失败")
                        } else {
                            presenter.mView?.disLoading(errMsg)
                        }
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    // An empty error string falls back to the generic wording, "修改失败!" when
                    // editing and "添加失败" when adding.
                    if (errorString.isEmpty()) {
                        presenter.mView?.disLoading(if (isUpdate) "修改失败!" else "添加失败")
                    } else {
                        presenter.mView?.disLoading(errorString)
                    }
                }
            }

            override fun on40000Page(reqObj: String) {

                // Loading is cleared with an empty message before jumpLogin is called.
                HttpUtils.post { presenter.mView?.disLoading("");jumpLogin() }
            }

        }
        // With no IHttp injected, the request goes through exec instead.
        if (http == null) {
            exec(request, callback)
        } else {
            http.callHttp(request, callback)
        }
    }

    private fun showResult(bankRes: BinkUpBankRes) {
        // A msg of 0 is the success case, and any other value shows bankRes.param as the error.
        if (bankRes.msg == 0) {
            if (isUpdate) {

                if (Common.userBankList != null && Common.userBankList!!.size > 0) {
                    for (m in Common.userBankList!!) {
                        // Ids are compared as strings, so bank_id "12" matches a card whose id is
                        // 12. Every match is overwritten, and if none match the cache is left as
                        // it is but success is still shown.
                        if (bank_id == m.id.toString()) {
                            // type must hold a number, so "3" becomes bank_type 3, and each
                            // non-null assertion here throws if its argument is null.
                            m.bank_type = Integer.parseInt(type!!)
                            m.card_num = card_num!!
                            m.card_sheng = card_sheng!!
                            m.address = address!!
                            m.bank_typename = bankName!!
                        }
                    }
                }
            } else {

                val m = BindBankCard()
                m.bank_type = Integer.parseInt(type!!)
                m.card_num = card_num!!
                m.card_sheng = card_sheng!!
                m.address = address!!
                // The new card takes the server's bank_id, or 0 when the response has no data.
                m.id = bankRes.data?.bank_id ?: 0
                m.bank_typename = bankName!!

                // The first card becomes the default: with an empty list _default is 1, while with
                // two cards already cached it is 0 and the list grows to three.
                if (Common.userBankList != null && Common.userBankList!!.size > 0) {
                    m._default = 0
                } else {
                    m._default = 1
                }
                // When the cache is null the card is not stored anywhere, even though _default was
                // set to 1.
                if (Common.userBankList != null) {
                    Common.userBankList!!.add(m)
                }

                // Only a missing userReal_name is filled, with realname encoded by
                // CodeUtils.codeString(1, ...), so an existing name is never replaced.
                if (TextUtils.isEmpty(userReal_name)) {
                    val codeRealName = CodeUtils.codeString(1, realname)
                    userReal_name = codeRealName
                }
            }

            // Loading is cleared with an empty message, then showSucceed runs.
            presenter.mView?.disLoading("")

            presenter.mView?.showSucceed()

        } else{

            presenter.mView?.disLoading(bankRes.param)
        }
    }
}
