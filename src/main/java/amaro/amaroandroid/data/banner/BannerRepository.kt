package amaro.amaroandroid.data.banner

import amaro.amaroandroid.data.common.ResultStreams
import amaro.prismic.banner.model.Banner
import j.a.e_2

/**
 * Banner source: observeBanners emits parsed lists, getBanners starts a load.
 */
interface BannerRepository : ResultStreams<BannerError> {
    fun observeBanners(): e_2<List<Banner>>

    fun getBanners()
}
