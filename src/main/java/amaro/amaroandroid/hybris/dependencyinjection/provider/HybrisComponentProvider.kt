/*
 * Creates the Hybris Dagger component from its generated builder.
 */
package amaro.amaroandroid.hybris.dependencyinjection.provider

import amaro.amaroandroid.hybris.dependencyinjection.component.DaggerHybrisComponent
import amaro.amaroandroid.hybris.dependencyinjection.component.HybrisComponent
import amaro.amaroandroid.hybris.dependencyinjection.module.HybrisModule

/**
 * Each call builds a separate component, so scoped objects are not shared between calls.
 */
fun hybrisComponent(): HybrisComponent = DaggerHybrisComponent
    .builder()
    .hybrisModule(HybrisModule())
    .build()
