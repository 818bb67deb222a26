package co.galrilor.android.plugin.safecenter

import com.qihoo360.replugin.RePlugin

/**
 * Opens the login plug-in's login screen through the host, when the session has ended (msg 40000).
 */
val jumpLogin: () -> Unit = {
    RePlugin.hostContext?.let {
        RePlugin.startActivity(it, RePlugin.createIntent("login", "co.galrilor.android.test.login.LoginActivity"))
    }
}
