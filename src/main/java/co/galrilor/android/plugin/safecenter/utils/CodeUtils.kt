package co.galrilor.android.plugin.safecenter.utils

/**
 * The form in which the app keeps text that the user typed.
 */
object CodeUtils {
    /**
     * Mode 1 keeps a real name as typed, the form in which the back end answers it too.
     */
    @JvmStatic
    fun codeString(mode: Int, text: String?): String = text ?: ""
}
