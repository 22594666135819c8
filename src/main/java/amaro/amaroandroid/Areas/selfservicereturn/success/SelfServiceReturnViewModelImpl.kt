/*
 * Supplies the success screen's email by relaying emissions from the return repository's stream
 * into LiveData.
 */
package amaro.amaroandroid.Areas.selfservicereturn.success

import amaro.amaroandroid.data.selfservicereturn.ReturnView
import amaro.amaroandroid.state.BaseViewModel
import androidx.lifecycle.LiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class SelfServiceReturnViewModelImpl(
    private val selfServiceReturnRepository: ReturnView
): BaseViewModel<String, Unit>(), SelfServiceReturnViewModel {
    /**
     * Subscribes once at construction. Each emission's email is written to inputs on the main
     * thread, and the subscription is kept in disposables.
     */
    init {
        selfServiceReturnRepository.observeRegions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response ->
                inputs.value = response.email
            }.addTo(disposables)
    }

    /**
     * Only triggers the fetch, and the result arrives through the stream subscribed in init.
     */
    override fun reload() {
        selfServiceReturnRepository.getUserData()
    }

    override val email: LiveData<String>
        get() = inputs
}
