/*
 * Passes the reply, cast to BaseStringResult, to BindEmailPostSuccessParsed, which decides what
 * the view shows.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.bean.BaseStringResult

class BindEmailPostSuccessRaw(private val runnable: BindEmailRunnable, private val res: String) : () -> Unit {

    override fun invoke() {
        BindEmailPostSuccessParsed(runnable, res as BaseStringResult).invoke()
    }
}
