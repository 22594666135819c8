package amaro.amaroandroid.analytics

/*
 * The names the trackers use for filling their event property maps.
 */

/** Puts the value as text; a null value leaves the key out. */
fun <M : MutableMap<String, in String>> M.putValue(key: String, value: Any?): M {
    if (value != null) {
        put(key, value.toString())
    }
    return this
}

/** Puts the value as text; a null value is sent as an empty string. */
fun <M : MutableMap<String, in String>> M.putValueOrEmpty(key: String, value: Any?): M {
    put(key, value?.toString() ?: "")
    return this
}

/** Adds every entry of values; null values does nothing. */
fun <M : MutableMap<String, String?>> M.putValues(values: Map<String, String?>?): M {
    if (values != null) {
        putAll(values)
    }
    return this
}

/** Adds every entry of values; null values does nothing. */
fun <M : MutableMap<String, String>> M.putAllValues(values: Map<String, String>?): M = apply { putAllIfNotNull(values) }
