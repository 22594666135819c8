package amaro.amaroandroid.di.util

import androidx.lifecycle.ViewModel
import dagger.Lazy
import androidx.lifecycle.ViewModelProvider

/**
 * [ViewModelFactory] a [ViewModelProvider.Factory] implementation that
 * returns the [ViewModel] supplied by [viewModel]
 */
class ViewModelFactory<T : ViewModel>(
    private val viewModel: Lazy<T>
) : ViewModelProvider.Factory {
    /**
     * The method's T shadows the class's T, so modelClass is ignored and the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModel.get() as T
    }
}
