/*
 * Applies an already parsed real-name result to the presenter's view: on success it stores data's
 * text as the user's real name, ends loading with a success text and calls showSucceed; otherwise
 * it shows result.param.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.bean.BaseStringResult
import co.galrilor.android.plugin.main.utils.setUserReal_name

internal class BindRealNameObjectAction(private val callback:BindRealNameCallback, private val parsed:Any) : Function0<Unit> {
    public override fun invoke() {
        val result = parsed as BaseStringResult
        // Success needs msg 0 and non-empty data text; msg 0 with data "" still takes the
        // result.param branch.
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
