/*
 * Separates row identity (isSameItem) from row content (hasSameContent) for the row diffing
 * helpers.
 */
package amaro.amaroandroid.filter

interface Diffable {
    fun isSameItem(other: Diffable): Boolean
    fun hasSameContent(other: Diffable): Boolean
}
