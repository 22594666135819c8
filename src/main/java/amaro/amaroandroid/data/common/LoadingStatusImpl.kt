/*
 * Backs loading status with two Rx subjects: the loading flag starts at false and replays its
 * latest value, while results reach only current subscribers.
 */
package amaro.amaroandroid.data.common

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class LoadingStatusImpl<T> : LoadingStatus<T> {

    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val resultSubject = PublishSubject.create<T>()

    override val resultStream: Observable<T> = resultSubject

    override val loadingStream: Observable<Boolean> = loadingSubject

    override fun isLoading(): Boolean = loadingSubject.value ?: false

    override fun setLoading(loading: Boolean) = loadingSubject.onNext(loading)

    override fun postResult(value: T) {
        // Null results are skipped, since RxJava 2 subjects reject null in onNext.
        value?.let { resultSubject.onNext(it) }
    }
}
