/*
 * Icon whose only field is an optional bitmap Image.
 */
package amaro.prismic.menu.model

data class Icon(
    val bitmap: Image?
)
