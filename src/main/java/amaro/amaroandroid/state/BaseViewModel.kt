package amaro.amaroandroid.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.p_2

/**
 * T is the type held in inputs; R is the result type exposed through state.
 */
abstract class BaseViewModel<T, R> : ViewModel(), StateSource<R> {

    private val disposables = j.a.l.a()

    private val inputs = p_2<T>()

    /**
     * Each view model gets its own holder from the factory.
     */
    private val stateHolder: StateHolder<R> = StateHolderFactory.create()

    open val value: R?
        get() = stateHolder.value

    override val loadingState: LiveData<Boolean>
        get() = stateHolder.loadingState

    override val resultState: LiveData<ConsumableEvent<R>>
        get() = stateHolder.resultState

    protected fun getDisposables() = disposables

    protected fun getInputs() = inputs

    protected fun getStateHolder() = stateHolder

    init {
        stateHolder.isLoading()
    }

    override fun onCleared() {
        disposables.b()
    }
}
