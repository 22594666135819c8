/*
 * Contract for the success screen: a reload trigger and the email to show.
 */
package amaro.amaroandroid.Areas.selfservicereturn.success

import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

interface SelfServiceReturnViewModel: StateSource<Unit> {
    fun reload()
    val email: LiveData<String>
}
