/*
 * Adds setters for the loading flag and result publishing to the streams.
 */
package amaro.amaroandroid.data.common

interface LoadingStatus<T> : ResultStreams<T> {
    fun isLoading(): Boolean

    fun setLoading(loading: Boolean)

    fun postResult(value: T)
}
