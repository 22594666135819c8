/*
 * Contract for banner data: getBanners starts a load, and observeBanners plus the inherited result
 * streams deliver the outcome.
 */
package amaro.amaroandroid.data.banner

import amaro.amaroandroid.data.common.ResultStreams
import amaro.prismic.banner.model.Banner
import io.reactivex.Observable

interface BannerRepository : ResultStreams<BannerError> {
    fun observeBanners(): Observable<List<Banner>>

    fun getBanners()
}
