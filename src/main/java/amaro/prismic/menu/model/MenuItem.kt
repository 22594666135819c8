/*
 * Menu item pairing a nullable id with optional MenuItemData content.
 */
package amaro.prismic.menu.model

data class MenuItem(
    val id: String?,
    val data: MenuItemData?
)
