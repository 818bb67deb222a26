/*
 * Carries the callback and error text of a failed nested request; invoking it does nothing.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
class BindLoginPwdNestedFailTask
constructor(val callback: HttpCallBack, val errorString: String) : () -> Unit {


    override fun invoke() {
    }
}
