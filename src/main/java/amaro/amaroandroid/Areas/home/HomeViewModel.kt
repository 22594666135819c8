/*
 * Declares what the home screen reads and triggers: banner loading, a version-alert check, the
 * banner list, a one-shot alert flag, and BannerError state from StateSource.
 */
package amaro.amaroandroid.Areas.home

import amaro.amaroandroid.Areas.Main.update.VersionChecker
import amaro.amaroandroid.data.banner.BannerError
import amaro.amaroandroid.state.ConsumableEvent
import amaro.amaroandroid.state.StateSource
import amaro.prismic.banner.model.Banner
import androidx.lifecycle.LiveData

interface HomeViewModel : StateSource<BannerError> {
    fun loadBanners()
    fun analyzeVersionAlert(versionChecker: VersionChecker)

    val banners: LiveData<List<Banner>>
    val versionAlertResult: LiveData<ConsumableEvent<Boolean>>
}
