/*
 * Converts API menu entries into Category2 values, each with a flat SubCategory list. toCategories
 * filters the top-level entries and maps each one through asCategory, which drops entries with
 * nothing to show. isDisplayable and hasAppLink decide which entries and leaves are kept.
 */
package amaro.amaroandroid.Areas.category

import amaro.api.Model.Menu.MenuObject
import amaro.amaroandroid.data.category.Category2
import amaro.amaroandroid.data.category.SubCategory
import amaro.amaroandroid.data.category.SubCategoryType

internal fun MenuObject.asCategory(showInactive: Boolean): Category2? {
  // Each displayable submenu with at least one linked leaf adds a DIVIDER row and then its ITEM
  // rows. For example, submenu A with leaves x (linked) and y (no link) gives [DIVIDER A, ITEM x].
  val subCategories = submenu
    .filter { it.isDisplayable(showInactive) && it.submenu.isNotEmpty() }
    .let {
      val subCategories = mutableListOf<SubCategory>()
      it.forEach { subItem ->
        val values = subItem.submenu
          .filter { leaf -> leaf.hasAppLink(showInactive) }

        if (values.isNotEmpty()) {
          subCategories.add(
            SubCategory(
              subItem.name,
              SubCategoryType.DIVIDER,
              subItem.app_link, name
            )
          )

          values.forEach { leaf ->
            subCategories.add(
              SubCategory(
                leaf.name,
                SubCategoryType.ITEM,
                leaf.app_link, subItem.name
              )
            )
          }
        }
      }
      subCategories
    }

  return subCategories.let {
    if (subCategories.isEmpty())
      null
    else
      Category2(
        app_link,
        name,
        icon_png.let { if (it.isNullOrEmpty()) "https://error" else it },
        img_url_xl.let { if (it.isNullOrEmpty()) "https://error" else it },
        app_link,
        subCategories
      )
  }
}

internal fun List<MenuObject>?.toCategories(showInactive: Boolean): List<Category2>? {
  return this?.filter { it.isDisplayable(showInactive) && it.submenu.isNotEmpty() }
    ?.mapNotNull { it.asCategory(showInactive) }
}

private fun MenuObject.hasAppLink(showInactive: Boolean): Boolean = when {
  isDisplayable(showInactive) -> !app_link.isNullOrEmpty()
  else -> false
}

// Lingerie entries are only shown when showInactive is set
private fun MenuObject.isDisplayable(showInactive: Boolean): Boolean = when {
  (!isActive || isExternal || !isVisible) -> false
  // Only active, visible, non-external entries reach this check, which is a case-sensitive
  // substring test on app_link.
  !showInactive && (app_link.contains("lingerie")) -> false
  else -> true
}
