// Stand-in of the host's HTTP plug-in library (a.b.c.d.e.http), which no registry serves.
package a.b.c.d.e.http.utils

import android.os.Handler
import android.os.Looper

object HttpUtils {
    /** Runs the block on the main thread. */
    @JvmStatic
    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
