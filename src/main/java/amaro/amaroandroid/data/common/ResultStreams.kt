package amaro.amaroandroid.data.common

import io.reactivex.Observable

/**
 * Result stream carries outcomes of type T; loading stream carries a busy flag.
 */
interface ResultStreams<T> {
    fun getResultStream(): Observable<T>

    fun getLoadingStream(): Observable<Boolean>
}
