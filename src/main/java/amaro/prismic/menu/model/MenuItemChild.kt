/*
 * Child entry with optional title, link and VisibilityType.
 */
package amaro.prismic.menu.model

data class MenuItemChild(
    val title: String?,
    val link: String?,
    val visibility: VisibilityType?
)
