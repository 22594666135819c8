/*
 * Loads menu items in two requests: it fetches the menu document, gathers its item ids, then
 * searches for the documents with those ids. A cold flow emits the first response and map turns it
 * into the second, so no request runs until the flow is collected. A null menu response gives null
 * without a second request.
 */
package amaro.prismic.menu.cms

import amaro.prismic.menu.api.MenuApi
import amaro.prismic.menu.model.MenuItemResponse
import amaro.prismic.menu.model.MenuResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class MenuCMSImpl(private val menuApi: MenuApi) : MenuItemsSource {

    override suspend fun getMenuItems(): Flow<MenuItemResponse?> {
        val upstreamFlow: Flow<MenuResponse?> = flow {
            emit(menuApi.getMenu("[[at(document.type,\"menu\")]]"))
        }

        return upstreamFlow.map { menuResponse ->
            if (menuResponse == null) {
                return@map null
            }

            // Collects the ids of the menu's items into a quoted, comma-separated array for the query
            val stringBuilder = StringBuilder()
            stringBuilder.append("[")

            // Only the first result's items are read, and a null anywhere in this chain leaves the
            // array as [].
            val itemList = menuResponse.results?.firstOrNull()?.data?.items
            itemList?.forEachIndexed { idx, item ->
                val id = item.item?.id

                if (id != null) {
                    // A length above 1 means an id already follows the opening bracket, so a comma
                    // goes first. Items with null ids are skipped, so ids a, null, b give
                    // ["a","b"].
                    if (stringBuilder.length > 1) {
                        stringBuilder.append(",")
                    }
                    stringBuilder.append("\"$id\"")
                }
            }
            stringBuilder.append("]")

            // The array goes into an in() predicate, for example [[in(document.id, ["a","b"])]].
            // With no ids it is still sent, as an empty array.
            return@map menuApi
                .getMenuItems("[[in(document.id, $stringBuilder)]]")
        }
    }

}
