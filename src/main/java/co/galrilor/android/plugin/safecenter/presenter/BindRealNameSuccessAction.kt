/*
 * Handles a real-name response with the same rules as BindRealNameObjectAction, but uses the
 * response string itself as the BaseStringResult instead of a parsed object.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.bean.BaseStringResult
import co.galrilor.android.plugin.main.utils.setUserReal_name

internal class BindRealNameSuccessAction(private val callback:BindRealNameCallback, private val res:String) : Function0<Unit> {
    public override fun invoke() {
        val result = res as BaseStringResult
        // Data whose text is empty fails this check and falls to the result.param branch, even
        // when msg is 0.
        if(result.msg==0&&result.data!=null&&result.data.toString().length>0){
            setUserReal_name(result.data.toString());
            if (callback.task.presenter.mView != null)
                callback.task.presenter.mView!!.disLoading("修改绑定真实姓名成功!")
            if (callback.task.presenter.mView != null)
                callback.task.presenter.mView!!.showSucceed()
        }else{
            if (callback.task.presenter.mView != null)
                callback.task.presenter.mView!!.disLoading(result.param)
        }

    }
}
