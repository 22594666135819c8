package amaro.amaroandroid.Areas.selfservicereturn.bankform

import amaro.amaroandroid.data.selfservicereturn.Bank
import amaro.amaroandroid.data.selfservicereturn.ReturnBank
import amaro.amaroandroid.data.selfservicereturn.ReturnEvent
import amaro.amaroandroid.data.selfservicereturn.ReturnView
import amaro.amaroandroid.state.BaseViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.p_2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class BankFormViewModelImpl(private val selfServiceReturnRepository: ReturnView) : BaseViewModel<List<Bank>, ReturnEvent>(),
    BankFormViewModel {

    override fun loadHolderData() {
        selfServiceReturnRepository.loadAddresses()
    }

    private val bankNameAndAgency = p_2<Pair<String, String>>()

    /**
     * Every stream is observed on the Android main thread before it writes to stateHolder or the
     * holders, and each subscription goes into disposables.
     */
    init {
        selfServiceReturnRepository
            .resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stateHolder.status = it }
            .addTo(disposables)

        selfServiceReturnRepository
            .loadingStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stateHolder.loading = it }
            .addTo(disposables)

        selfServiceReturnRepository
            .observeRegions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A null documentNumber becomes an empty string; the second value joins first and
                // last name with one space.
                bankNameAndAgency.n((it.documentNumber ?: "") to "${it.firstName} ${it.lastName}")
            }
            .addTo(disposables)

        selfServiceReturnRepository
            .observeAddresses()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                inputs.n(it)
            }
            .addTo(disposables)
    }

    override fun loadBankList() {
        selfServiceReturnRepository.loadBanks()
    }

    override val holderDetails: LiveData<Pair<String, String>>
        get() = bankNameAndAgency

    private val formState = p_2<BankFormEvent>()
    override val viewState: LiveData<BankFormEvent>
        get() = formState

    override var bank: ReturnBank? = null

    override fun submitBank(bankName: String, bankAgency: String, bankAccount: String) {
        formState.n(BankFormEvent.Result(ReturnBank(bankName, bankAgency, bankAccount)))
    }

    // Asks for confirmation only when the entered data differs from the current bank and the change check agrees.
    override fun saveDraft(bankName: String?, bankAgency: String?, bankAccount: String?) {
        // With no current bank this is false, so bankChangeCheck alone decides between ConfirmExit
        // and Finish.
        val isUnchanged = bank?.let {
            it.bankName == bankName && it.agency == bankAgency && it.accountNumber == bankAccount
        } ?: false

        if (!isUnchanged && bankChangeCheck()) formState.n(BankFormEvent.ConfirmExit)
        else formState.n(BankFormEvent.Finish)
    }

    override fun getBankOptions(): LiveData<List<Bank>> = inputs
    /**
     * The default returns false, so saveDraft emits Finish until a caller assigns a real check.
     */
    override var bankChangeCheck: () -> Boolean = { false }
}
