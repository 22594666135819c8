/*
 * Wraps the Application and returns that same Application object as the Context on every read.
 */
package amaro.amaroandroid.di

import android.app.Application
import android.content.Context

/**
 * Provides the Application's [Context].
 */
class ApplicationContextProvider(private val application: Application) {

    val context: Context
        get() = application
}
