/*
 * Component interface that provides a Retrofit instance under its own component type.
 */
package amaro.amaroandroid.hybris.dependencyinjection.component

import retrofit2.Retrofit

interface PrismicComponent {
  fun retrofit(): Retrofit
}
