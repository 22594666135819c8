/*
 * Image reference holding only a nullable URL string.
 */
package amaro.prismic.menu.model

data class Image(
    val url: String?
)
