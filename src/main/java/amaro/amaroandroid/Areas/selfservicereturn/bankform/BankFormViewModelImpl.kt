/*
 * Backs a bank details form for a return. The init block subscribes to four repository streams on
 * the main thread: results and loading flags go into stateHolder, the holder pair goes into
 * bankNameAndAgency, and bank lists go into inputs, with every subscription added to disposables.
 * loadHolderData and loadBankList only start repository calls, and their data comes back through
 * those subscriptions. submitBank and saveDraft push BankFormEvent values to viewState. saveDraft
 * relies on setInitialBank and setFieldValidityChecker having been called first.
 */
package amaro.amaroandroid.Areas.selfservicereturn.bankform

import amaro.amaroandroid.data.selfservicereturn.Bank
import amaro.amaroandroid.data.selfservicereturn.ReturnBank
import amaro.amaroandroid.data.selfservicereturn.ReturnEvent
import amaro.amaroandroid.data.selfservicereturn.ReturnView
import amaro.amaroandroid.state.BaseViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class BankFormViewModelImpl(private val selfServiceReturnRepository: ReturnView) : BaseViewModel<List<Bank>, ReturnEvent>(),
    BankFormViewModel {

    override fun loadHolderData() {
        selfServiceReturnRepository.getUserData()
    }

    private val bankNameAndAgency = MutableLiveData<Pair<String, String>>()

    init {
        selfServiceReturnRepository
            .resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stateHolder.value = it }
            .addTo(disposables)

        selfServiceReturnRepository
            .loadingStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stateHolder.isLoading = it }
            .addTo(disposables)

        selfServiceReturnRepository
            .observeRegions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The pair holds the document number (empty when null) and the full name; with a
                // null number, first name Ana and last name Lima, it holds ("", "Ana Lima").
                bankNameAndAgency.value = (it.documentNumber ?: "") to "${it.firstName} ${it.lastName}"
            }
            .addTo(disposables)

        selfServiceReturnRepository
            .observeAddresses()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                inputs.value = it
            }
            .addTo(disposables)
    }

    override fun loadBankList() {
        selfServiceReturnRepository.getBanks()
    }

    override val holderDetails: LiveData<Pair<String, String>>
        get() = bankNameAndAgency

    private val formState = MutableLiveData<BankFormEvent>()
    override val viewState: LiveData<BankFormEvent>
        get() = formState

    /**
     * Set only by setInitialBank; while it is null, saveDraft treats any input as changed.
     */
    private var bank: ReturnBank? = null

    override fun setInitialBank(returnBank: ReturnBank) {
        bank = returnBank
    }

    override fun submitBank(bankName: String, bankAgency: String, bankAccount: String) {
        // Emits the entered values without checking them.
        formState.value = BankFormEvent.OnResult(ReturnBank(bankName, bankAgency, bankAccount))
    }

    // Asks for confirmation only when the entered data differs from the current bank and the change check agrees.
    override fun saveDraft(bankName: String, bankAgency: String, bankAccount: String) {
        val isUnchanged = bank?.let {
            it.bankName == bankName && it.agency == bankAgency && it.accountNumber == bankAccount
        } ?: false

        if (!isUnchanged && bankChangeCheck()) formState.value = BankFormEvent.ConfirmExit
        else formState.value = BankFormEvent.Finish
    }

    /**
     * Exposes the same inputs LiveData that the observeAddresses subscription fills.
     */
    override val bankOptions: LiveData<List<Bank>>
        get() = inputs
    /**
     * The default returns false, so saveDraft emits Finish until a caller sets a real check.
     */
    private var bankChangeCheck: () -> Boolean = { false }

    /**
     * Replaces the check that saveDraft calls, so the last checker set wins.
     */
    override fun setFieldValidityChecker(checker: () -> Boolean) {
        bankChangeCheck = checker
    }
}
