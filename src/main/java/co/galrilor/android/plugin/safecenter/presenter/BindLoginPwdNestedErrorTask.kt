package co.galrilor.android.plugin.safecenter.presenter

import android.util.Log

class BindLoginPwdNestedErrorTask
constructor(val callback: BindLoginPwdNestedCallBack, val e: Exception) : () -> Unit {


    // Only logs the exception message under "errLog"; no cached values change.
    override fun invoke() {
        Log.d("errLog", e.message)
    }
}
