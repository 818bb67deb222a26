// Stand-in of the host's HTTP plug-in library (a.b.c.d.e.http), which no registry serves.
package a.b.c.d.e.http

/**
 * One API request: the tag names the API (and is what removeHttpByTag cancels by), the
 * parameters go out as the form.
 */
class BXRequest(val tag: String, vararg params: Pair<String, Any?>) {
    val params: Map<String, String> = params.associate { (name, value) -> name to (value?.toString() ?: "") }
}
