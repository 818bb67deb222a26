/*
 * Logs, under the tag errLog, the message of an exception caught while handling the nested
 * response.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import android.util.Log

class BindLoginPwdNestedErrorTask
constructor(val callback: HttpCallBack, val e: Exception) : () -> Unit {


    override fun invoke() {
        Log.d("errLog", e.message)
    }
}
