/*
 * Component interface that provides a Retrofit instance, here for the shop backend.
 */
package amaro.amaroandroid.hybris.dependencyinjection.component

import retrofit2.Retrofit

interface HybrisComponent {
  fun retrofit(): Retrofit
}
