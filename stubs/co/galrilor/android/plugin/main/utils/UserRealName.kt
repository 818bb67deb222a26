// Stand-in of the main plug-in's store of the user's data: the real name, read and set as a
// property. It stands apart from setUserReal_name, whose JVM name it shares.
package co.galrilor.android.plugin.main.utils

var userReal_name: String
    get() = userInfo["real_name"] ?: ""
    set(value) = setUserReal_name(value)
