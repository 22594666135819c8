package amaro.amaroandroid.analytics

import android.util.Log

/**
 * Null, a blank value or text that fails to parse yields 0.0, never an exception. Example:
 * "R$49,90" gives 49.9 and "R$1.049,90" gives 1049.9.
 */
fun parsePrice(price: String?): Double {
    return runCatching {
        when {
            // Skips the two-character currency prefix before the amount
            price?.contains("$") == true -> price.substring(2).replace(".", "").replace(',', '.').toDouble()
            else -> price?.toDouble()
        }
    }.getOrNull() ?: 0.0
}

fun MutableMap<String, String>.putValueIfNotNull(key: String, value: Any?): MutableMap<String, String> {
    if (value != null) {
        put(key, value.toString())
    }
    return this
}

fun MutableMap<String, String>.putAllIfNotNull(extraMap: Map<String, String>?): MutableMap<String, String> {
    if (extraMap != null) {
        putAll(extraMap)
    }
    return this
}

/**
 * Takes the text after the first "$", drops spaces and thousands dots and turns commas into dots,
 * e.g. "R$ 1.049,90" gives "1049.90". Without a "$" the index lookup fails, and null is returned.
 */
fun extractValue(value: String?): String? {

    return try {
        value?.split("$")?.get(1)?.replace(" ", "")?.replace(".", "")?.replace(",", ".")
    } catch (ex: Exception) {
        Log.w("Analytics", "Not able to extract value")
        null
    }
}

fun extractValueOrEmpty(value: String?): String {
    return extractValue(value).orEmpty()
}
