/*
 * Holds an optional view between attachView and detachView. getView throws
 * MvpViewNotAttachedException when no view is attached, so callers must attach first.
 */
package amaro.amaroandroid.core

open class BasePresenter<V : MvpView> {
  private var view: V? = null

  open fun attachView(mvpView: V) {
    view = mvpView
  }

  fun detachView() {
    view = null
  }

  fun getView(): V {
    view ?: throw MvpViewNotAttachedException()
    return view!!
  }

  class MvpViewNotAttachedException : RuntimeException(
    "Please call Presenter.attachView(MvpView) before" +
      " requesting data to the Presenter"
  )
}
