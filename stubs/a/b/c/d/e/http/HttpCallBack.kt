// Stand-in of the host's HTTP plug-in library (a.b.c.d.e.http), which no registry serves.
package a.b.c.d.e.http

/**
 * The answer to one request: the reply body, a failed request, or msg 40000 (not logged in).
 */
interface HttpCallBack {
    fun onSuccess(reqObj: String?, res: String)

    fun onFail(reqObj: String?, errorString: String)

    fun on40000Page(reqObj: String)

    abstract class Stub : HttpCallBack
}
