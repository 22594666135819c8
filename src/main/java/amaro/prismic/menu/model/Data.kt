/*
 * Nullable list of Item entries, each wrapping an optional Menu.
 */
package amaro.prismic.menu.model

data class Data(
    val items: List<Item>?
)
