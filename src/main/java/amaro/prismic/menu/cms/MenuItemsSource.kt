/*
 * Source of menu items as a flow of nullable responses, implemented by MenuCMSImpl.
 */
package amaro.prismic.menu.cms

import amaro.prismic.menu.model.MenuItemResponse
import kotlinx.coroutines.flow.Flow

interface MenuItemsSource {
    suspend fun getMenuItems(): Flow<MenuItemResponse?>
}
