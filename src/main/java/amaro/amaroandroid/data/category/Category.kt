/*
 * Holds one top-level menu category with its ordered divider and item entries.
 */
package amaro.amaroandroid.data.category

data class Category2(
        val id: String?,
        val name: String?,
        val iconUrl: String?,
        val imageUrl: String?,
        val pathUrl: String?,
        val items: List<SubCategory>)
