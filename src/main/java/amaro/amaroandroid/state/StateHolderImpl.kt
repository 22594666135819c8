/*
 * Backs StateHolder with two MutableLiveData. Writing value wraps it in a new ConsumableEvent, and
 * reading value only peeks at the latest event, so nothing is consumed.
 */
package amaro.amaroandroid.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class StateHolderImpl<T>: StateHolder<T> {

    private val mutableLoadingState = MutableLiveData<Boolean>()
    private val mutableResultState = MutableLiveData<ConsumableEvent<T>>()

    override var value: T?
        get() = mutableResultState.value?.peekContent()
        @Suppress("UNCHECKED_CAST")
        set(value) {
            // Each write makes a fresh event with no handled keys, so every key can consume the
            // new result once. setValue must run on the main thread.
            mutableResultState.setValue(ConsumableEvent(value as T))
        }

    override val loadingState: LiveData<Boolean>
        get() = mutableLoadingState

    override val resultState: LiveData<ConsumableEvent<T>>
        get() = mutableResultState

    override var isLoading: Boolean
        get() = mutableLoadingState.value ?: false
        set(loading) {
            mutableLoadingState.setValue(loading)
        }
}
