/*
 * Screen outcomes: close, return the entered bank to the caller, or confirm before leaving.
 */
package amaro.amaroandroid.Areas.selfservicereturn.bankform

import amaro.amaroandroid.data.selfservicereturn.ReturnBank

sealed class BankFormEvent {
    object Finish : BankFormEvent()
    data class OnResult(val returnBank: ReturnBank) : BankFormEvent()
    object ConfirmExit : BankFormEvent()
}
