/*
 * Lets the user pick a bank and add or edit a bank card. Each request is built on the calling
 * thread and sent from a ThreadPoolUtils worker, through the plugin HTTP binder or, when that is
 * null, through exec. Gson parses each reply inside the callback, and the view update is posted
 * through HttpUtils.post. The isGet flag blocks repeat bank-list fetches until a failure or
 * onDestory clears it. After a successful submit, the change is also written into the shared
 * Common.userBankList, and userReal_name may be set.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.userReal_name
import co.galrilor.android.plugin.safecenter.bean.Bank
import co.galrilor.android.plugin.safecenter.bean.BankListRes
import co.galrilor.android.plugin.safecenter.bean.BindBankCard
import co.galrilor.android.plugin.safecenter.bean.BinkUpBankRes
import co.galrilor.android.plugin.safecenter.http.addUserBankCardReq
import co.galrilor.android.plugin.safecenter.http.getBankCardListReq
import co.galrilor.android.plugin.safecenter.http.setfixReq
import co.galrilor.android.plugin.safecenter.jumpLogin
import co.galrilor.android.plugin.safecenter.utils.CodeUtils
import co.galrilor.android.plugin.safecenter.widget.Common
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

/**
 * The view is optional; every view call goes through mView?, so once mView is null, results are
 * dropped without error.
 */
internal class BindBankPresenter(var mView: BindBankMvp.V? = null)
    :BindBankMvp.P{

    /**
     * Stays null when RePlugin returns no binder, and is set to null again by onDestory; a null
     * value sends requests through exec.
     */
    private var http: IHttp? =null
    init {
        // If no binder is registered under this plugin and binder name, the let block is skipped
        // and http stays null.
        val iBinder =
            RePlugin.fetchBinder("a.b.c.d.e.http","pluginHttpBinder")
        iBinder?.let {
            http=IHttp.Stub.asInterface(it)
        }

        // Registering in init means the view has its presenter as soon as it is constructed.
        mView?.setPresenter(this)
    }

    override fun start() {

    }


    /**
     * Resets isGet so the list can be fetched again. Dropping the binder sends later requests
     * through the in-process exec; dropping the view leaves the answers still to come no screen.
     */
    override fun onDestory() {
        isGet=false
        http?.removeHttpByTag("updateUserBankCard")
        http?.removeHttpByTag("addUserBankCard")
        http=null
        mView=null

    }
    /**
     * Set to true before a bank-list request goes out. Every failure path sets it back to false so
     * the user can retry. After a success it stays true, so later calls do nothing until
     * onDestory.
     */
    private var isGet=false

    override fun getBankCardList() {
        if(!isGet){
            // The loading indicator is shown only when the binder exists; with exec, the request
            // still runs but no loading is shown.
            http?.let { mView?.showLoading() }

            // Set before dispatch, so a second call while the first is still running is ignored.
            isGet=true
            // The runnable captures this local copy, so if onDestory later nulls the field, a
            // request already queued still uses the binder it started with.
            val http = this.http
            val request = getBankCardListReq()
            try {
                ThreadPoolUtils.execute(Runnable {
                    val callback = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                // A parse failure here lands in the catch below, which resets
                                // isGet and shows the failure text.
                                val result: BankListRes = Gson().fromJson(res, BankListRes::class.java)
                                HttpUtils.post {
                                    // A msg of 0 counts as success; any other value shows the
                                    // failure text and allows a retry.
                                    if(result.msg==0){
                                        result.data?.let {
                                            blist->
                                            val arrayList=blist as ArrayList<Bank>
                                            arrayList.add(Bank("-1","其他银行"))
                                            mView?.updateBankList(arrayList)
                                        }?:let {
                                            mView?.updateBankList(ArrayList<Bank>())
                                        }
                                        mView?.disLoading("")
                                    }else {
                                        mView?.disLoading("获取银行卡列表失败")
                                        isGet=false
                                    }
                                }
                            } catch (e: Exception) {
                                HttpUtils.post {
                                    Log.d("errLog", e.message)
                                    isGet=false
                                    mView?.disLoading("获取银行卡列表失败")
                                }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post {
                                isGet=false
                                mView?.disLoading("获取银行卡列表失败")
                            }
                        }

                        // A 40000 reply ends loading, clears isGet, and then calls jumpLogin.
                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post {
                                mView?.disLoading("获取银行卡列表失败")
                                isGet=false
                                jumpLogin()
                            }
                        }
                    }
                    // fall back to the in-process client when the plugin binder is unavailable
                    if (http == null) {
                        exec(request, callback)
                    } else {
                        http.callHttp(request, callback)
                    }
                })
            } catch (e: Exception) {
                // This catch covers only exceptions thrown by ThreadPoolUtils.execute itself, so
                // it runs on the caller's thread with no post.
                isGet=false
                mView?.disLoading("获取银行卡列表失败")
            }
        }
    }
    /**
     * isUpdate chooses the request: setfixReq uses bank_id, and addUserBankCardReq uses realname.
     * bankName is never sent; it is only written into the cached card. There is no isGet-style
     * guard, so each call sends its own request.
     */
    override fun submitBankCard(isUpdate:Boolean,bank_id: String?, realname: String?, type: String?, tk_pass: String?, card_num: String?, card_sheng: String?,
                       address: String?, bank_other: String?,bankName:String?) {//修改和添加
       http?.let {
            mView?.showLoading()
        }
        val http = this.http
        val request =
            if(isUpdate) setfixReq(bank_id,tk_pass,type,card_num,card_sheng,address,bank_other)
            else addUserBankCardReq(type,card_num,card_sheng,address,bank_other,tk_pass,realname)
        try {
            ThreadPoolUtils.execute(Runnable {
                val callback = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            // If the reply cannot be parsed, the catch below posts "修改失败!" for an
                            // update or "添加失败" for an add.
                            val result: BinkUpBankRes = Gson().fromJson(res, BinkUpBankRes::class.java)
                            HttpUtils.post {
                                try {
                                    if(result.msg==0){
                                        if(isUpdate){
                                            // Mirrors the edit into the cached Common.userBankList for
                                            // every entry whose id matches bank_id. type must parse as
                                            // Int and the fields must be non-null, or the exception
                                            // falls to the catch at the end of this block and the
                                            // failure message is shown.
                                            if (Common.userBankList != null && Common.userBankList!!.size > 0) {
                                                for (i in 0 until Common.userBankList!!.size) {
                                                    val bcard = Common.userBankList!![i]
                                                    if (bank_id==bcard.id.toString()) {
                                                        bcard.bank_type = type!!.toInt()
                                                        bcard.card_num = card_num!!
                                                        bcard.card_sheng = card_sheng!!
                                                        bcard.address = address!!
                                                        bcard.bank_typename = bankName!!
                                                    }
                                                }
                                            }
                                        }else{
                                            // The new cache entry takes its id from the reply's
                                            // data.bank_id, or 0 when data or bank_id is absent.
                                            val bcard = BindBankCard()
                                            bcard.bank_type = type!!.toInt()
                                            bcard.card_num = card_num!!
                                            bcard.card_sheng = card_sheng!!
                                            bcard.address = address!!
                                            bcard.id = result.data?.bank_id?:0
                                            bcard.bank_typename = bankName!!

                                            // The card becomes the default (1) only when the
                                            // cached list is null or empty; with two cards already
                                            // cached it gets 0. When the list is null, the add on
                                            // the next line does nothing, so the card is not
                                            // cached.
                                            if (Common.userBankList != null) {
                                                if (Common.userBankList!!.size > 0) bcard.is_default = 0 else bcard.is_default = 1
                                            } else bcard.is_default = 1
                                            Common.userBankList?.add(bcard)
                                            // userReal_name is written only when it is empty,
                                            // taking CodeUtils.codeString(1, realname); a name
                                            // that is already set is kept.
                                            if(TextUtils.isEmpty(userReal_name)){
                                                userReal_name= CodeUtils.codeString(1,realname)

                                            }
                                        }

                                        mView?.disLoading("")
                                        mView?.showSucceed()
                                    }
                                    else{
                                       // On a non-zero msg, the server's param field is shown as
                                       // the message.
                                       mView?.disLoading(result.param)
                                    }
                                } catch (e: Exception) {
                                    Log.d("errLog", e.message)
                                    mView?.disLoading(if (isUpdate) "修改失败!" else "添加失败")
                                }
                            }
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mView?.disLoading(if (isUpdate) "修改失败!" else "添加失败")
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            // An empty error string falls back to the generic update or add
                            // failure text; otherwise the server's text is shown as is.
                            if (errorString.isEmpty()) {
                                mView?.disLoading(if (isUpdate) "修改失败!" else "添加失败")
                            } else {
                                mView?.disLoading(errorString)
                            }
                        }
                    }

                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            // As in the list fetch, loading ends with a failure message before
                            // jumpLogin runs.
                            mView?.disLoading(if (isUpdate) "修改失败!" else "添加失败")
                            jumpLogin()
                        }
                    }
                }
                // fall back to the in-process client when the plugin binder is unavailable
                if (http == null) {
                    exec(request, callback)
                } else {
                    http.callHttp(request, callback)
                }
            })
        } catch (e: Exception) {
            // Reached only if ThreadPoolUtils.execute throws, so the callbacks never ran and no
            // reply exists; the fixed retry prompt is shown.
            val msg = "请求失败，请重试！"
            if (msg.isEmpty()) {
                mView?.disLoading(if (isUpdate) "修改失败!" else "添加失败")
            } else {
                mView?.disLoading(msg)
            }
        }
    }



}
