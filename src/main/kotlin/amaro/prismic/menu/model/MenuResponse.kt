package amaro.prismic.menu.model

/** The CMS search result for the menu document: its data lists the ids of the menu's items. */
data class MenuResponse(
    val results: List<Result>?
) {
    data class Result(val data: Data?)
}
