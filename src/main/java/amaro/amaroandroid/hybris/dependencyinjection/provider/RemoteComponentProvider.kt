/*
 * Assembles the remote Dagger component on top of a Hybris component.
 */
package amaro.amaroandroid.hybris.dependencyinjection.provider

import amaro.amaroandroid.hybris.dependencyinjection.component.DaggerRemoteComponent
import amaro.amaroandroid.hybris.dependencyinjection.component.RemoteComponent
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule

/**
 * Each call also creates a new Hybris component through hybrisComponent(), so two remote
 * components share nothing.
 */
fun remoteComponent(): RemoteComponent = DaggerRemoteComponent
    .builder()
    .remoteModule(RemoteModule())
    .hybrisComponent(hybrisComponent())
    .build()
