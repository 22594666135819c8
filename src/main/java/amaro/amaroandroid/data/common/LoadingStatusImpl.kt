package amaro.amaroandroid.data.common

import j.a.e_2
import j.a.q.a
import j.a.q.b

class LoadingStatusImpl<T> : LoadingStatus<T> {

    /**
     * Starts at false, so isLoading is false before any setLoading.
     */
    private val loadingSubject: a<Boolean> = a.y(false)
    private val resultSubject = b.x<T>()

    override fun getResultStream(): e_2<T> = resultSubject

    override fun getLoadingStream(): e_2<Boolean> = loadingSubject

    override fun isLoading(): Boolean = loadingSubject.z() ?: false

    override fun setLoading(loading: Boolean) = loadingSubject.d(loading)

    override fun postResult(value: T) {
        // Null values are dropped and never emitted.
        value?.let { resultSubject.d(it) }
    }
}
