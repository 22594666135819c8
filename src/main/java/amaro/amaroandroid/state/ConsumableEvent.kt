/*
 * Wraps a value so each key can take it once. For example, consumeWithKey("a") returns the value,
 * a second call with "a" returns null, and consumeWithKey("b") still returns it.
 */
package amaro.amaroandroid.state

class ConsumableEvent<T>(private val content: T) {
    private val handledKeys: MutableSet<String> = mutableSetOf()

    fun consumeWithKey(key: String): T? {
        return when {
            handledKeys.contains(key) -> null
            else -> {
                handledKeys.add(key)
                content
            }
        }
    }

    fun consume() = consumeWithKey("default")

    fun peekContent(): T = content
}
