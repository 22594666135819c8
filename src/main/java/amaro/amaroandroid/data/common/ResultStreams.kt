/*
 * Pair of Rx streams exposing posted results and the loading flag.
 */
package amaro.amaroandroid.data.common

import io.reactivex.Observable

interface ResultStreams<T> {
    val resultStream: Observable<T>

    val loadingStream: Observable<Boolean>
}
