/*
 * Defines what the activity reads: a status stream from StateSource, a credits LiveData filled
 * after loadCredits(), and the default balance text.
 */
package amaro.amaroandroid.Areas.Account.Credits

import amaro.amaroandroid.data.credits.StoreCreditStatus
import amaro.amaroandroid.data.credits.StoreCreditSummary
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

interface CreditsViewModel: StateSource<StoreCreditStatus> {

    companion object {
        const val DEFAULT_FORMATTED_CREDITS = "R$ 0,00"
    }

    val credits: LiveData<StoreCreditSummary>
    fun loadCredits()
}
