/*
 * Dagger component contract that fills MenuActivity's injected fields, such as viewModel.
 */
package amaro.amaroandroid.Areas.Main

interface MenuInjector {
    fun inject(menuActivity: MenuActivity)
}
