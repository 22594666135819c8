package amaro.amaroandroid.data.common

import j.a.e_2

/**
 * Result stream carries outcomes of type T; loading stream carries a busy flag.
 */
interface ResultStreams<T> {
    fun getResultStream(): e_2<T>

    fun getLoadingStream(): e_2<Boolean>
}
