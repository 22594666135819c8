/*
 * Fetches banners from the CMS on a background coroutine, turns the first result's slices into
 * card and carousel banners, and publishes the list to the state subject. getBanners does nothing
 * while the memory cache is fresh. The cache is marked updated only when a non-empty list arrives,
 * so an empty result lets the next call fetch again. Loading flags and failures go through the
 * loading status manager, with network exceptions mapped to BannerError values.
 */
package amaro.amaroandroid.data.banner

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.MemoryCache
import amaro.prismic.banner.cms.BannerCMS
import amaro.prismic.banner.model.Banner
import amaro.prismic.banner.model.BannerSlice
import amaro.prismic.banner.model.CardBanner
import amaro.prismic.banner.model.CarouselBanner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class BannerRepositoryImpl(
    private val bannerCMS: BannerCMS,
    private val coroutineManager: CoroutineManager,
    private val memoryCacheManager: MemoryCache,
    loadingStatusManager: LoadingStatus<BannerError>
) : BaseRepository<List<Banner>, BannerError>(loadingStatusManager), BannerRepository {

    /**
     * Hands out the shared state subject itself; as a BehaviorSubject it replays the latest banner
     * list to each new observer.
     */
    override fun observeBanners(): io.reactivex.subjects.BehaviorSubject<List<Banner>> {
        return stateSubject
    }

    override fun getBanners() {
        if (memoryCacheManager.isFresh())
            return

        // The work runs on the IO dispatcher, so observers receive the list on that thread unless
        // they switch schedulers.
        coroutineManager.launch {
            try {
                loadingStatusManager.setLoading(true)

                val bannerResult = bannerCMS.getBanners()

                // Only the first result is read; a null anywhere along the chain leaves banners
                // null.
                val banners = bannerResult?.results?.get(0)?.bannerData?.sliceList?.let {
                    parseSlices(it)
                }

                loadingStatusManager.setLoading(false)

                if (!banners.isNullOrEmpty())
                    memoryCacheManager.markUpdated()

                // A null list makes the !! throw, which the catch below posts as UNKNOWN; an empty
                // list is still emitted.
                stateSubject.onNext(banners!!)

            } catch (exception: Exception) {
                // For example, a SocketTimeoutException is posted as TIMEOUT.
                loadingStatusManager.postResult(exception.toLoadError())
            }
        }
    }

    /**
     * Keeps slice order; slices whose type is neither carousel nor cards add nothing.
     */
    private fun parseSlices(sliceList: List<BannerSlice>): List<Banner> {
        val bannerList = mutableListOf<Banner>()
        val gson = Gson()

        sliceList.forEach { slice ->
            when (slice.sliceType) {
                "carousel" -> {
                   // Serializing listBanner to a JSON tree and reading it back re-types the
                   // loosely typed items, and the TypeToken keeps the generic element type at
                   // runtime.
                   val type = object : TypeToken<MutableList<CarouselBanner>>() {}.type
                    val carouselBanners: MutableList<CarouselBanner> = gson.fromJson(gson.toJsonTree(slice.listBanner).asJsonArray, type)
                    carouselBanners.filterValidCarousel()

                    bannerList.addAll(carouselBanners)
                }
                "cards" -> {
                    val type = object : TypeToken<MutableList<CardBanner>>() {}.type
                    val cardBanners: MutableList<CardBanner> = gson.fromJson(gson.toJsonTree(slice.listBanner).asJsonArray, type)
                    cardBanners.filterValidCards()

                    bannerList.addAll(cardBanners)
                }
            }
        }

        return bannerList
    }

    // Drops cards missing a link, button text, an image, a mobile image or the title/subtitle lists.
    private fun MutableList<CardBanner>.filterValidCards() =
        removeAll {
            (!it.appLink.isNullOrEmpty() &&
                    !it.buttonText.isNullOrEmpty() &&
                    it.imgUrl != null && it.imgUrl?.url?.isNotEmpty()?:false &&
                    it.imgUrl?.mobile?.imgUrl?.isNotEmpty()?:false &&
                    it.bannerTitleList != null &&
                    it.bannerSubtitleList != null)
                .not()
        }

    // Drops carousel items missing a link, a title or an image.
    private fun MutableList<CarouselBanner>.filterValidCarousel() =
        removeAll {
            (!it.appLink.isNullOrEmpty() &&
            !it.title.isNullOrEmpty() &&
            !it.imgUrl?.url.isNullOrEmpty()).not()
        }

    /**
     * UnknownHostException maps to NO_INTERNET, ConnectException to NO_CONNECTION; any other
     * exception becomes UNKNOWN.
     */
    private fun Exception.toLoadError() =
        when (this) {
            is ConnectException -> BannerError.NO_CONNECTION
            is SocketTimeoutException -> BannerError.TIMEOUT
            is UnknownHostException -> BannerError.NO_INTERNET
            else -> BannerError.UNKNOWN
        }
}
