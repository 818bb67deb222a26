/*
 * When the nested request reports the 40000 page, runs the shared jumpLogin action; the stored
 * request object is not read.
 */
package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.jumpLogin

class BindLoginPwdNestedPageTask
constructor(val callback: BindLoginPwdNestedCallBack, val reqObj: String) : () -> Unit {


    override fun invoke() {
        jumpLogin.invoke()
    }
}
