/*
 * Contract between the bank form screen and its view model: the screen pushes field values through
 * submitBank and saveDraft, and reads replies from viewState, bankOptions and holderDetails.
 * Loading and result state come from StateSource<ReturnEvent>.
 */
package amaro.amaroandroid.Areas.selfservicereturn.bankform

import amaro.amaroandroid.data.selfservicereturn.Bank
import amaro.amaroandroid.data.selfservicereturn.ReturnBank
import amaro.amaroandroid.data.selfservicereturn.ReturnEvent
import amaro.amaroandroid.state.StateSource

import androidx.lifecycle.LiveData

interface BankFormViewModel : StateSource<ReturnEvent> {
    val viewState: LiveData<BankFormEvent>
    val bankOptions: LiveData<List<Bank>>
    val holderDetails: LiveData<Pair<String, String>>
    fun submitBank(bankName: String, agency: String, accountNumber: String)
    fun loadBankList()
    fun loadHolderData()
    fun setInitialBank(returnBank: ReturnBank)
    fun saveDraft(bankName: String, agency: String, accountNumber: String)
    fun setFieldValidityChecker(checker: () -> Boolean)
}
