/*
 * Builds the CMS Dagger component, giving it a new CMSModule and a freshly built PrismicComponent
 * on every call.
 */
@file:JvmName("CmsComponentFactory")

package amaro.prismic.di.component

import amaro.amaroandroid.hybris.dependencyinjection.component.CMSComponent
import amaro.amaroandroid.hybris.dependencyinjection.component.DaggerCMSComponent
import amaro.prismic.di.module.CMSModule

fun buildCmsComponent(): CMSComponent = DaggerCMSComponent.builder()
    .cMSModule(CMSModule())
    .prismicComponent(buildPrismicComponent())
    .build()
