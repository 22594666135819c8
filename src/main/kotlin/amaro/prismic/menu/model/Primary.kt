package amaro.prismic.menu.model

/** The heading of a menu section. */
data class Primary(
    val title: String?
)
