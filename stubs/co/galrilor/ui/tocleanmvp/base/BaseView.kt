// Stand-in of the tocleanmvp library's base view, which no registry serves.
package co.galrilor.ui.tocleanmvp.base

interface BaseView<P> {
    fun setPresenter(p: P)
}
