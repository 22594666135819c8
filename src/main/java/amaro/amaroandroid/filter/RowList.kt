/*
 * Exposes the mutable list that the row extension functions edit and report on.
 */
package amaro.amaroandroid.filter

interface RowList<T> {
    val items: MutableList<T>
    fun isLast(index: Int) = index == items.size - 1
}
