// Stand-in of the host's HTTP library under its second package: hands on to a.b.c.d.e.http.ext.
package lib.http.ext

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.ext.exec as httpExec

@JvmName("execRequest")
fun BXRequest.exec(callBack: HttpCallBack) = httpExec(this, callBack)

fun exec(bx: BXRequest, callBack: HttpCallBack) = httpExec(bx, callBack)
