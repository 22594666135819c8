package amaro.amaroandroid.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.p_2

class StateHolderImpl<T>: StateHolder<T> {

    private val mutableLoadingState = p_2<Boolean>()
    private val mutableResultState = p_2<ConsumableEvent<T>>()

    /**
     * Peeks, so no key is marked handled.
     */
    override val value: T?
        get() = mutableResultState.value?.peekContent()

    override val loadingState: LiveData<Boolean>
        get() = mutableLoadingState

    override val resultState: LiveData<ConsumableEvent<T>>
        get() = mutableResultState

    /**
     * False until setLoading is first called.
     */
    override fun isLoading() = mutableLoadingState.value ?: false

    override fun setValue(value: T) {
        // A new event is made on each call, so keys that consumed an earlier result get this
        // value.
        mutableResultState.n(ConsumableEvent(value))
    }

    override fun setLoading(loading: Boolean) {
        mutableLoadingState.n(loading)
    }
}
