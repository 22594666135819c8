/*
 * Contract for filling in a LoginFragment's injected dependencies.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection

interface LoginViewBinder {
    fun bind(screen: LoginFragment)
}
