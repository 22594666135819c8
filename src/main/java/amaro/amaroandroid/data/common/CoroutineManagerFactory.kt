/*
 * Builds the default coroutine manager, hiding the implementation class from callers.
 */
package amaro.amaroandroid.data.common

fun createCoroutineManager(): CoroutineManager = CoroutineManagerImpl()
