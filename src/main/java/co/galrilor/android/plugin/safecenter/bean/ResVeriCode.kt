package co.galrilor.android.plugin.safecenter.bean

/**
 * Reply of getVerifyImage: vid names the picture code, img is the picture as a
 * "data:image/png;base64,…" URI.
 */
class ResVeriCode(var msg: Int, var param: String, var data: Data?) {
    class Data(var vid: String?, var img: String?)
}
