/*
 * Declares a marker annotation with no members that is kept until runtime.
 */
package amaro.amaroandroid.hybris.dependencyinjection.qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class OkHttpRetrofit
