package amaro.amaroandroid.Areas.home

import dagger.Component

/**
 * VideoComponent is a component dependency, so its instance must be given to the builder;
 * HomeFragment takes it from BaseApplication.
 */
@Component(
    dependencies = [VideoComponent::class],
    modules = [(HomeViewModelProviders::class), (NetworkModule::class)]
)
interface HomeComponent {
    fun inject(activity: HomeActivity)
    fun inject(fragment: HomeFragment)
}
