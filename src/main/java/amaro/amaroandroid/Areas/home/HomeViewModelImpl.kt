/*
 * Connects the banner repository to LiveData for the home screen. Its init subscribes to three
 * repository streams on the main thread. Banners go into inputs, loading flags into
 * stateHolder.isLoading and results into stateHolder.value, and each subscription is added to
 * disposables. loadBanners only triggers getBanners; its outcome comes back through those streams.
 * The version-alert check runs in a coroutine and posts a ConsumableEvent.
 */
package amaro.amaroandroid.Areas.home

import amaro.amaroandroid.Areas.Main.update.VersionChecker
import amaro.amaroandroid.data.banner.BannerError
import amaro.amaroandroid.data.banner.BannerRepository
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.state.BaseViewModel
import amaro.amaroandroid.state.ConsumableEvent
import amaro.prismic.banner.model.Banner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class HomeViewModelImpl(
    private val homeRepository: BannerRepository,
    private val coroutineManager: CoroutineManager

): BaseViewModel<List<Banner>, BannerError>(),
    HomeViewModel {

    private val versionAlertLiveData = MutableLiveData<ConsumableEvent<Boolean>>()
    override val banners: LiveData<List<Banner>>
        get() = inputs

    override val versionAlertResult: LiveData<ConsumableEvent<Boolean>>
        get() = versionAlertLiveData

    init {
        // Switching to the main thread is needed because assigning inputs.value is LiveData's
        // setValue, which must run on the main thread.
        homeRepository.observeBanners().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                inputs.value = it
            }.addTo(disposables)

        homeRepository.loadingStream.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stateHolder.isLoading = it
            }.addTo(disposables)

        homeRepository.resultStream.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stateHolder.value = it
            }.addTo(disposables)
    }

    override fun loadBanners() {
        homeRepository.getBanners()
    }

    override fun analyzeVersionAlert(versionChecker: VersionChecker) {
        coroutineManager.launch {
            // Uses postValue rather than value, because the coroutine may run off the main thread.
            versionAlertLiveData.postValue(ConsumableEvent(versionChecker.isUpdateAlertNeeded()))
        }
    }

    override fun onCleared() {
        super.onCleared()
    }


}
