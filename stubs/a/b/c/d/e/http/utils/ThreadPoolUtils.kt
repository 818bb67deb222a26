// Stand-in of the host's HTTP plug-in library (a.b.c.d.e.http), which no registry serves.
package a.b.c.d.e.http.utils

import java.util.concurrent.Executors

object ThreadPoolUtils {
    private val pool = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }

    /** Runs the task on a background thread. */
    @JvmStatic
    fun execute(task: Runnable) {
        pool.execute(task)
    }
}
