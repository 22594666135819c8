/*
 * Fetches banners by searching for documents whose type is home, routing the API call through
 * executeApiCall.
 */
package amaro.prismic.banner.cms

import amaro.prismic.banner.api.BannerApi
import amaro.prismic.banner.model.BannersResponse
import amaro.prismic.common.executeApiCall

class BannerCMSImpl(private val bannerApi: BannerApi) : BannerCMS {
    override suspend fun getBanners(): BannersResponse = executeApiCall {
        bannerApi.searchDocuments("[[at(document.type,\"home\")]]")
    }
}
