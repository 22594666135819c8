package amaro.amaroandroid.core

import androidx.lifecycle.LifecycleOwner

interface MvpView : LifecycleOwner {

  /**
   * Takes a resource id, not literal text. Every view is also a LifecycleOwner.
   */
  fun showMessage(resourceId: Int)

}
