package co.galrilor.android.plugin.safecenter.presenter

class BindEmailPostFail(private val runnable: BindEmailRunnable, private val errorString: String) : () -> Unit {

    override fun invoke() {
        // errorString is not shown; the user sees the fixed message.
        runnable.presenter.mView?.disLoading("修改绑定邮箱失败")
    }
}
