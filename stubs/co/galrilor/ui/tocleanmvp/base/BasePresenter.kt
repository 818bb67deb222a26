// Stand-in of the tocleanmvp library's base presenter, which no registry serves.
package co.galrilor.ui.tocleanmvp.base

interface BasePresenter {
    fun start()

    fun onDestory()
}
