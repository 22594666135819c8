package amaro.amaroandroid.data.text

/**
 * Returns the receiver with runs of whitespace collapsed to a single space, then drops one leading
 * and one trailing whitespace character. Returns `""` for a null or empty receiver.
 */
fun String?.trimAndCollapseSpaces(): String = this
    ?.replace("\\s+".toRegex(), " ")
    ?.takeUnless { it.isEmpty() }
    ?.let { if (it.first().isWhitespace()) it.drop(1) else it }
    ?.let { if (it.lastOrNull()?.isWhitespace() == true) it.dropLast(1) else it }
    ?: ""

/**
 * Returns the receiver with all `"-"` characters removed. Returns `""` for a null receiver.
 */
fun String?.removeDashes(): String = this?.replace("-", "") ?: ""
