/*
 * Creates a new PrismicComponent around a fresh PrismicModule, so each call yields its own set of
 * singletons.
 */
package amaro.prismic.di.component

import amaro.amaroandroid.hybris.dependencyinjection.component.DaggerPrismicComponent
import amaro.amaroandroid.hybris.dependencyinjection.component.PrismicComponent
import amaro.prismic.di.module.PrismicModule

fun buildPrismicComponent(): PrismicComponent = DaggerPrismicComponent.builder()
    .prismicModule(PrismicModule())
    .build()
