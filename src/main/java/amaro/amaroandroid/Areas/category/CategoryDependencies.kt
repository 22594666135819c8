/*
 * Supplies the category screen's collaborators from an Android context: a coroutine manager, an
 * activity-scoped view model, a remote-config flag and the hosting menu view. The stored context
 * must be an AppCompatActivity that also implements MenuView, or the casts throw.
 */
package amaro.amaroandroid.Areas.category

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.Main.MenuView
import amaro.amaroandroid.RemoteConfigHelper
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.createCoroutineManager
import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

class CategoryDependencies(private val context: Context) {

  fun provideDataSource(): CoroutineManager = createCoroutineManager()

  fun createViewModel(factory: ViewModelFactory<CategoryViewModelImpl>): CategoryViewModel {
    return ViewModelProviders.of(this.context as AppCompatActivity, factory)
      .get(CategoryViewModelImpl::class.java)
  }

  fun isMainActivity(context: Context): Boolean {
    // Checks the argument, not the stored context, and returns false when it is not a
    // BaseApplication.
    return (context as? BaseApplication)?.allowsProfilePrompt() ?: false
  }

  fun isLingerieEnabled(): Boolean {
    return RemoteConfigHelper.getBoolean("menu_lingerie_enabled")
  }

  fun getMenuActivityContract(): MenuView {
    return context as MenuView
  }
}
