/*
 * Menu reference identified only by a nullable id string.
 */
package amaro.prismic.menu.model

data class Menu(
    val id: String?
)
