/*
 * A single callback through which catalog code reports a CatalogScreen to a listener.
 */
package amaro.amaroandroid.Areas.Products.Catalog

interface CatalogListener {

    fun onEvent(screen: CatalogScreen)

}
