/*
 * Abstraction for fetching the banner documents as a single suspending call.
 */
package amaro.prismic.banner.cms

import amaro.prismic.banner.model.BannersResponse

interface BannerCMS {
    suspend fun getBanners(): BannersResponse
}
