/*
 * Base repository that forwards ResultStreams to its loading-status manager. stateSubject is a
 * BehaviorSubject, so each new subscriber gets the latest state first.
 */
package amaro.amaroandroid.data

import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.ResultStreams
import io.reactivex.subjects.BehaviorSubject

abstract class BaseRepository<T, S>(val loadingStatusManager: LoadingStatus<S>) :
  ResultStreams<S> by loadingStatusManager {

  val stateSubject = BehaviorSubject.create<T>()

  open val isLoading: Boolean
    get() = loadingStatusManager.isLoading()

}
