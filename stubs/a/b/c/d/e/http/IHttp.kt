// Stand-in of the host's HTTP plug-in library (a.b.c.d.e.http), which no registry serves.
package a.b.c.d.e.http

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/**
 * The host HTTP plug-in's binder interface, fetched from RePlugin.
 */
interface IHttp : IInterface {
    fun callHttp(bx: BXRequest?, callBack: HttpCallBack)

    fun removeHttpByTag(tag: String)

    abstract class Stub : Binder(), IHttp {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            private const val DESCRIPTOR = "a.b.c.d.e.http.IHttp"

            @JvmStatic
            fun asInterface(binder: IBinder): IHttp? = binder.queryLocalInterface(DESCRIPTOR) as? IHttp
        }
    }
}
