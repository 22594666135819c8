package amaro.prismic.menu.model

/** Where a menu entry shows; any other value in the document means it is not shown in the app. */
enum class VisibilityType {
    MOBILE,
    BOTH
}
