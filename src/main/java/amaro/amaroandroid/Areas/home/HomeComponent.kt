package amaro.amaroandroid.Areas.home

import amaro.amaroandroid.di.component.ContextProvider
import dagger.Component

/**
 * ContextProvider is a component dependency, so its instance must be given to the builder;
 * HomeFragment takes it from BaseApplication.
 */
@Component(
    dependencies = [ContextProvider::class],
    modules = [(HomeViewModelProviders::class)]
)
interface HomeComponent {
    fun inject(activity: HomeActivity)
    fun inject(fragment: HomeFragment)
}
