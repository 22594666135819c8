/*
 * Base for view models that take inputs of type T and publish results of type R. Loading and
 * result state live in a StateHolder from StateHolderFactory and are exposed as read-only
 * LiveData.
 */
package amaro.amaroandroid.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel<T, R> : ViewModel(), StateSource<R> {

    protected val disposables = CompositeDisposable()

    protected val inputs = MutableLiveData<T>()

    protected val stateHolder: StateHolder<R> = StateHolderFactory.create()

    open val value: R?
        get() = stateHolder.value

    override val loadingState: LiveData<Boolean>
        get() = stateHolder.loadingState

    override val resultState: LiveData<ConsumableEvent<R>>
        get() = stateHolder.resultState

    init {
        stateHolder.isLoading
    }

    override fun onCleared() {
        // clear() disposes every subscription the subclasses added, but unlike dispose() it leaves
        // the container usable.
        disposables.clear()
    }
}
