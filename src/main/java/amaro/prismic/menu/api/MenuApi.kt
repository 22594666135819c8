/*
 * Retrofit interface with two suspend calls to the same search endpoint. Each passes its query in
 * "q", and they differ only in the response model they parse.
 */
package amaro.prismic.menu.api

import amaro.prismic.menu.model.MenuItemResponse
import amaro.prismic.menu.model.MenuResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MenuApi {

    @GET("v2/documents/search")
    suspend fun getMenu(@Query("q") q: String): MenuResponse

    @GET("v2/documents/search")
    suspend fun getMenuItems(@Query("q") q: String): MenuItemResponse

}
