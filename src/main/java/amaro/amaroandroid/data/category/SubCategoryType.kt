/*
 * Distinguishes section-heading entries from linked item entries in a category.
 */
package amaro.amaroandroid.data.category

enum class SubCategoryType { DIVIDER, ITEM }
