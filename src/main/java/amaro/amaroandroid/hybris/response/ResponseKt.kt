/*
 * Re-types a Response and keeps its status, URL and error body, replacing or dropping the value.
 */
@file:JvmName("ResponseKt")

package amaro.amaroandroid.hybris.response

fun <T, R> Response<T>.map(value: R): Response<R> = Response(status, url, value, errorBodyJson)

fun <T, R> Response<T>.map(): Response<R> = Response(status, url, null, errorBodyJson)
