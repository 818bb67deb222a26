package co.galrilor.android.plugin.safecenter.presenter

class BindLoginPwdNestedFailTask
constructor(val callback: BindLoginPwdNestedCallBack, val errorString: String) : () -> Unit {


    // A failed logout request leaves the cached token and session key unchanged.
    override fun invoke() {
    }
}
