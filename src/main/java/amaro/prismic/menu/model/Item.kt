/*
 * List entry wrapping an optional Menu, as held by Data.items.
 */
package amaro.prismic.menu.model

data class Item(
    val item: Menu?
)
