/*
 * One entry under a category, either a divider heading or a linked item; isDivider reads type.
 */
package amaro.amaroandroid.data.category

data class SubCategory(
        val name: String?,
        val type: SubCategoryType,
        val pathUrl: String?,
        val parentCategory: String?
) {
    val isDivider: Boolean
        get() = type == SubCategoryType.DIVIDER
}
