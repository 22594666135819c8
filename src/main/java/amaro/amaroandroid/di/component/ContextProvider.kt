package amaro.amaroandroid.di.component

import amaro.amaroandroid.data.di.DataComponent
import android.content.Context

/**
 * Declares an Android "Context" to be provided at runtime.
 */
interface ContextProvider : DataComponent {
    /**
     * Whatever implements this interface decides which Context is returned here.
     */
    val context: Context
}
