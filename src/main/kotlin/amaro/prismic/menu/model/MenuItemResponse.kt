package amaro.prismic.menu.model

/** The CMS search result for the menu's item documents. */
data class MenuItemResponse(
    val results: List<MenuItem>?
)
