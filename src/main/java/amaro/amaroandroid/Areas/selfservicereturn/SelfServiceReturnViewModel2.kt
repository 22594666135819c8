/*
 * Drives a self-service return form for one order. initialize stores the order and an optional
 * ReturnType filter, creates one ReturnEntry per matching returnable item and asks the repository
 * for return options. When the options arrive through inputs, pageLiveData rebuilds the form.
 * Selection, reason and quantity calls each replace an entry in items with a changed copy, then
 * recompute submitStateLiveData. Loading flags and results from both repositories go to
 * stateHolder, and a bad-request result on resultState emits a SendEmail event. initialize must
 * run before any item or posting call, because order is lateinit.
 */
package amaro.amaroandroid.Areas.selfservicereturn

import amaro.amaroandroid.Areas.Account.address.AddressItem
import amaro.amaroandroid.Areas.selfservicereturn.model.SelfServiceReturnData as ReturnFormState
import amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType
import amaro.amaroandroid.Areas.selfservicereturn.model.toAddressItem
import amaro.amaroandroid.Areas.selfservicereturn.model.toReturnAddress
import amaro.amaroandroid.Areas.selfservicereturn.model.toReturnProductMutableList
import amaro.amaroandroid.common.triggerLastValue
import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.address.AddressRepository
import amaro.amaroandroid.data.address.AddressResult
import amaro.amaroandroid.data.order.OrderDetail
import amaro.amaroandroid.data.order.OrderItem
import amaro.amaroandroid.data.selfservicereturn.PostingOption
import amaro.amaroandroid.data.selfservicereturn.RefundOption
import amaro.amaroandroid.data.selfservicereturn.Reason
import amaro.amaroandroid.data.selfservicereturn.ReturnAddress
import amaro.amaroandroid.data.selfservicereturn.ReturnBank
import amaro.amaroandroid.data.selfservicereturn.ReturnEntry
import amaro.amaroandroid.data.selfservicereturn.ReturnOrderRequest
import amaro.amaroandroid.data.selfservicereturn.ReturnEvent as ReturnStatus
import amaro.amaroandroid.data.selfservicereturn.ReturnView
import amaro.amaroandroid.state.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo

class SelfServiceReturnViewModel2(
    private val selfServiceReturnRepository: ReturnView,
    private val addressRepository: AddressRepository
) : BaseViewModel<Triple<List<PostingOption>, List<RefundOption>, List<Reason>>, ReturnStatus>(),
    SelfServiceReturnView {

    /**
     * Set only by initialize; reading it earlier, including from the pageLiveData source, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var order: OrderDetail
    /**
     * Kept when the refund type changes, so switching back to BANKTRANSFER restores it.
     */
    private var bank: ReturnBank? = null
    /**
     * Null means any returnable item qualifies; PHYSICAL also makes COLLECT fetch the address from
     * the repository.
     */
    private var filter: ReturnType? = null

    /**
     * Holds one entry per filtered order item, keyed by orderEntry; after initialize, entries are
     * only replaced in place, never added or removed.
     */
    private val items = mutableListOf<ReturnEntry>()

    private val pageLiveData = MediatorLiveData<ReturnFormState>()

    /**
     * Written only by refreshSubmitState.
     */
    private val submitStateLiveData = MutableLiveData<ReturnNavigation>()
    /**
     * Filled by setCollectAddress, by the address repository stream, or from the order itself in
     * onReturnTypeChanged.
     */
    private val collectAddressLiveData = MutableLiveData<ReturnAddress>()

    override val eventLiveData = MediatorLiveData<ReturnEvent>()

    /**
     * Kotlin does not run this setter for the initial GUIDESHOP value, only on later assignments,
     * including re-assigning the same option.
     */
    override var returnType: PostingOption = PostingOption.GUIDESHOP
        set(value) {
            field = value
            onReturnTypeChanged(field)
        }

    /**
     * Refreshes the submit state because BANKTRANSFER without a bank changes the result.
     */
    override var refundType: RefundOption = RefundOption.STORECREDIT
        set(value) {
            field = value
            refreshSubmitState()
        }

    /**
     * Every subscription observes on the main thread, where LiveData.setValue must be called, and
     * is added to disposables.
     */
    init {
        selfServiceReturnRepository.observeReturnOptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                inputs.value = it
            }
            .addTo(disposables)

        // Reasons are reduced to their titles here; setItemReason maps a chosen title back to a
        // Reason id.
        pageLiveData.addSource(inputs) { options ->
            options?.let {
                pageLiveData.value = ReturnFormState(
                    getFilteredOrderItems().toReturnProductMutableList(),
                    it.first,
                    it.second,
                    it.third.map { reason -> reason.title }
                )
            }
        }

        // A rejected return order falls back to the state built from the order
        eventLiveData.addSource(resultState) { result ->
            if (result?.peekContent() == ReturnStatus.CREATE_RETURN_ORDER_BAD_REQUEST) {
                // buildOrderState reads order and the current entries at the moment of the
                // rejection.
                eventLiveData.value = buildOrderState()
            }
        }

        // combineLatest emits only after both streams have emitted once; for example, address
        // false and return true gives loading true.
        Observable.combineLatest(
            addressRepository.loadingStream,
            selfServiceReturnRepository.loadingStream,
            BiFunction<Boolean, Boolean, Boolean> { loading1, loading2 ->
                loading1 || loading2
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stateHolder.isLoading = it
            }
            .addTo(disposables)

        // LOAD_ADDRESS_OK and LOAD_ADDRESS_EMPTY_LIST pass through; any other result becomes
        // LOAD_ADDRESS_UNKNOWN.
        addressRepository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .map { mapAddressLoadState(it) }
            .subscribe { stateHolder.value = it }
            .addTo(disposables)

        selfServiceReturnRepository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stateHolder.value = it }
            .addTo(disposables)

        // Each address the repository emits, including answers to loadAddressByPostalCodeOrId,
        // replaces the collect address.
        addressRepository.observeAddress()
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toReturnAddress() }
            .subscribe { collectAddressLiveData.value = it }
            .addTo(disposables)

    }

    /**
     * Ids missing from the order are ignored; the id must also exist in items, because findItem
     * throws when nothing matches.
     */
    override fun selectItem(itemId: Int) {
        val item = order.items.firstOrNull { it.entryNumber == itemId }
        item?.let {
            setItemSelected(itemId, true)
        }
    }

    /**
     * Goes straight to setItemSelected, so the reference must exist in items.
     */
    override fun onItemDeselected(itemReference: Int) {
        val item = items.firstOrNull { it.orderEntry == itemReference }
        setItemSelected(itemReference, false)
    }

    override fun setItemReason(itemReference: Int, reason: String) {
        // Uses the first Reason whose title matches; an unknown title or missing options stores
        // "", which counts as having no reason.
        val reasonId = inputs.value?.third?.firstOrNull { it.title == reason }?.id
        replaceItem(findItem(itemReference).copy(refundReason = reasonId ?: ""))
    }

    /**
     * The limit is the order item's returnableQuantity. With quantity 2 and max 3, the quantity
     * becomes 3 and an event is sent; at 3 nothing happens.
     */
    override fun increaseItemQuantity(itemReference: Int) {
        val quantity = findItem(itemReference).quantity
        val maxQuantity = getItemMaxQuantity(itemReference)

        if (quantity < maxQuantity) {
            val newQuantity = quantity + 1
            setItemQuantity(itemReference, newQuantity)
            eventLiveData.value = ReturnEvent.UpdateQuantity(itemReference, newQuantity)
        }
    }

    /**
     * With quantity 1 and max 3, the entry goes back to 3 and is deselected, and two events are
     * sent. A quantity of 0 matches neither branch.
     */
    override fun decreaseItemQuantity(itemReference: Int) {
        val quantity = findItem(itemReference).quantity
        val maxQuantity = getItemMaxQuantity(itemReference)

        if (quantity > 1) {
            val newQuantity = quantity - 1
            setItemQuantity(itemReference, newQuantity)

            eventLiveData.value = ReturnEvent.UpdateQuantity(itemReference, newQuantity)
        } else if (quantity == 1) {
            // Going below one resets the quantity to the maximum and deselects the item
            setItemQuantity(itemReference, maxQuantity)
            setItemSelected(itemReference, false)

            eventLiveData.value = ReturnEvent.UpdateQuantity(itemReference, maxQuantity)
            eventLiveData.value = ReturnEvent.UpdateSelectedFlag(itemReference, false)
        }
    }

    override fun setCollectAddress(address: Address?) {
        // A null address clears the collect address.
        collectAddressLiveData.value = address?.toReturnAddress()
    }

    override fun getCollectAddressItem(): LiveData<AddressItem?> {
        // Each call creates a new mapped LiveData, so callers should observe a single instance.
        return Transformations.map(collectAddressLiveData) { it.toAddressItem() }
    }

    override fun getItemsLiveData(): MediatorLiveData<ReturnFormState> {
        return pageLiveData
    }

    override fun getBank(): ReturnBank? {
        return bank
    }

    override fun setBank(returnBank: ReturnBank?) {
        bank = returnBank
        refreshSubmitState()
    }

    override fun getSubmitState(): MutableLiveData<ReturnNavigation> {
        return submitStateLiveData
    }

    override fun getCollectAddressNote(): String? {
        return collectAddressLiveData.value?.id
    }

    override fun submitReturn() {
        // Only selected entries with a non-empty reason are sent; the bank goes only with
        // BANKTRANSFER and the address only with COLLECT.
        val entriesToReturn = items.filter { it.selected && it.refundReason?.isNotEmpty() == true }

        val bank = getBankForRefund(refundType)
        val address = getCollectAddressIfSelected()

        // The outcome comes back through the repository's resultStream into stateHolder, not as a
        // return value.
        selfServiceReturnRepository.createReturnOrder(
            ReturnOrderRequest(
                order.orderNumber,
                returnType.name,
                refundType.name,
                entriesToReturn,
                bank,
                address
            )
        )
    }

    override fun initialize(order: OrderDetail, filter: ReturnType?) {
        // order and filter must be set before addOrderItems reads them; the final refresh sets the
        // initial submit state, NavigateToSuccess when nothing is complete.
        this.order = order
        this.filter = filter

        addOrderItems()
        loadReturnOptions()
        refreshSubmitState()
    }

    /**
     * Built from the order together with the current entries, so it reflects the user's
     * selections.
     */
    private fun buildOrderState(): ReturnEvent =
        ReturnEvent.SendEmail(ContextModule.buildEmail(order, items))

    private fun addOrderItems() {
        getFilteredOrderItems()
            .forEach {
                // Each entry starts at the item's full returnableQuantity, which is also its
                // maximum.
                items += ReturnEntry(
                    orderEntry = it.entryNumber,
                    quantity = it.returnableQuantity
                )
            }
    }

    /**
     * For in-store pickup orders or the PHYSICAL filter, the address is loaded once with a null
     * key, and later triggerLastValue is called instead of loading again. Otherwise the order's
     * own address is used. Options other than COLLECT leave the address unchanged.
     */
    private fun onReturnTypeChanged(returnType: PostingOption) {
        if (returnType == PostingOption.COLLECT) {
            if (order.isIspu || filter == ReturnType.PHYSICAL) {
                if (collectAddressLiveData.value == null) {
                    addressRepository.loadAddressByPostalCodeOrId(null)
                } else {
                    collectAddressLiveData.triggerLastValue()
                }
            } else {
                collectAddressLiveData.value = order.toReturnAddress()
            }
        }
    }

    private fun getCollectAddressIfSelected(): ReturnAddress? {
        return if (returnType == PostingOption.COLLECT) {
            collectAddressLiveData.value
        } else {
            null
        }
    }

    private fun getBankForRefund(refundType: RefundOption): ReturnBank? {
        return if (refundType == RefundOption.BANKTRANSFER) {
            bank
        } else {
            null
        }
    }

    private fun loadReturnOptions() {
        // The options arrive through the observeReturnOptions subscription in init.
        selfServiceReturnRepository.getReturnData(order.orderNumber)
    }

    private fun findItem(itemReference: Int) =
        items.first { it.orderEntry == itemReference }

    private fun getFilteredOrderItems(): List<OrderItem> =
        order.items
            .filter {
                // PHYSICAL keeps physical sales, ONLINE keeps non-physical ones, and null keeps
                // every returnable item. Sorting by entryNumber gives items and the form list the
                // same order.
                when (filter) {
                    ReturnType.PHYSICAL -> {
                        it.isReturnable && it.isPhysicalSale
                    }
                    ReturnType.ONLINE -> {
                        it.isReturnable && !it.isPhysicalSale
                    }
                    else -> {
                        it.isReturnable
                    }
                }
            }
            .sortedBy { it.entryNumber }

    private fun getItemMaxQuantity(itemReference: Int) =
        order.items.firstOrNull { it.entryNumber == itemReference }?.returnableQuantity ?: 0

    private fun mapAddressLoadState(addressResult: AddressResult): ReturnStatus {
        return when (addressResult) {
            AddressResult.LOAD_ADDRESS_OK -> ReturnStatus.LOAD_ADDRESS_OK
            AddressResult.LOAD_ADDRESS_EMPTY_LIST -> ReturnStatus.LOAD_ADDRESS_EMPTY_LIST
            else -> ReturnStatus.LOAD_ADDRESS_UNKNOWN
        }
    }

    /**
     * Complete means at least one entry is both selected and has a reason.
     */
    private fun hasCompleteSelection() = items.any { it.selected && it.refundReason.isNotEmpty() }

    private fun setItemQuantity(itemReference: Int, quantity: Int) {
        val item = findItem(itemReference).copy(quantity = quantity)
        replaceItem(item)

        refreshSubmitState()
    }

    private fun setItemSelected(itemReference: Int, selected: Boolean) {
        val item = findItem(itemReference).copy(selected = selected)
        replaceItem(item)

        refreshSubmitState()
    }

    private fun replaceItem(item: ReturnEntry) {
        // The item always comes from a findItem copy, so the index is found.
        val entryIndex = items.indexOfFirst { it.orderEntry == item.orderEntry }
        items[entryIndex] = item

        refreshSubmitState()
    }

    private fun refreshSubmitState() {
        val isCompleteSelection = hasCompleteSelection()

        // When complete, NavigateBack is posted first and then overwritten below, so observers can
        // briefly see it.
        if (isCompleteSelection) {
            if (submitStateLiveData.value != ReturnNavigation.NavigateBack) {
                submitStateLiveData.value = ReturnNavigation.NavigateBack
            }
        }

        var bankIsSet = true
        // bankIsSet is false only for BANKTRANSFER with no bank.
        if (refundType == RefundOption.BANKTRANSFER && bank == null) {
            bankIsSet = false
        } else {
            bankIsSet = true
        }

        // For example, one selected entry with a reason and STORECREDIT gives NavigateToBankForm.
        // The same entry with BANKTRANSFER and no bank gives NavigateToSuccess.
        val menuItemState = if (isCompleteSelection && bankIsSet) {
            ReturnNavigation.NavigateToBankForm
        } else {
            ReturnNavigation.NavigateToSuccess
        }
        submitStateLiveData.value = menuItemState
    }
}
