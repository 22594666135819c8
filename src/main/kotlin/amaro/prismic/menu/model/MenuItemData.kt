package amaro.prismic.menu.model

/** One menu entry (a category): its title, where it shows, its pictures, link and sections. */
data class MenuItemData(
    val title: String?,
    val visibility: VisibilityType?,
    val active: Boolean?,
    val icon: Icon?,
    val image: Image?,
    val link: String?,
    val body: List<MenuItemBody>?
)
