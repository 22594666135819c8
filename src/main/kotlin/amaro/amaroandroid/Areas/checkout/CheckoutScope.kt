package amaro.amaroandroid.Areas.checkout

import javax.inject.Scope

/**
 * Scope of CheckoutComponent: bindings marked with it live as long as the component that
 * provides them.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CheckoutScope
