// Stand-in of the host's HTTP plug-in library (a.b.c.d.e.http), which no registry serves.
package a.b.c.d.e.http.bean

/**
 * The back end's reply: msg 0 for success, else param tells why; data is the answer.
 */
class BaseStringResult {
    var msg: Int = 0
    var param: String = ""
    var data: Any? = null
}
