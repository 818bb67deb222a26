// Stand-in of the RePlugin host (com.qihoo360.replugin), which no registry serves: it keeps the
// binders that plug-ins register and starts screens through the host's context.
package com.qihoo360.replugin

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.ConcurrentHashMap

object RePlugin {
    private val binders = ConcurrentHashMap<String, IBinder>()

    /** The host's context, set by the host when it starts. */
    @JvmStatic
    var hostContext: Context? = null

    /** Registers a plug-in's binder; null takes it away. */
    @JvmStatic
    fun registerPluginBinder(pluginName: String, binderName: String, binder: IBinder?) {
        if (binder == null) binders.remove("$pluginName/$binderName") else binders["$pluginName/$binderName"] = binder
    }

    /** The binder registered under those names, else null. */
    @JvmStatic
    fun fetchBinder(pluginName: String, binderName: String): IBinder? = binders["$pluginName/$binderName"]

    /** An intent for an activity of a plug-in. */
    @JvmStatic
    fun createIntent(pluginName: String, activityClass: String): Intent =
        Intent().setComponent(ComponentName(pluginName, activityClass))

    @JvmStatic
    fun startActivity(context: Context, intent: Intent): Boolean {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
