package amaro.amaroandroid.core

import androidx.lifecycle.j_2

interface MvpView : j_2 {

  /**
   * Takes a resource id, not literal text. Every view is also a j_2.
   */
  fun showMessage(resourceId: Int)

}
