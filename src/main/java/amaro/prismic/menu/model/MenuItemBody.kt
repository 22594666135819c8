/*
 * Body section with optional child links and an optional Primary part.
 */
package amaro.prismic.menu.model

data class MenuItemBody(
    val items: List<MenuItemChild>?,
    val primary: Primary?
)
