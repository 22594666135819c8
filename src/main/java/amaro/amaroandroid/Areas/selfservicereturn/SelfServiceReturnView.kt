package amaro.amaroandroid.Areas.selfservicereturn

import amaro.amaroandroid.Areas.Account.address.AddressItem
import amaro.amaroandroid.Areas.selfservicereturn.model.ReturnItems
import amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType
import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.order.OrderDetail
import amaro.amaroandroid.data.selfservicereturn.PostingOption
import amaro.amaroandroid.data.selfservicereturn.RefundOption
import amaro.amaroandroid.data.selfservicereturn.ReturnBank
import amaro.amaroandroid.data.selfservicereturn.ReturnState
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

/**
 * Contract for the return screen. It exposes ReturnState through StateSource, plus LiveData for
 * items, address, navigation and events.
 */
interface SelfServiceReturnView
: StateSource<ReturnState> {
    fun initialize(order: OrderDetail, returnType: ReturnType)

    fun selectItem(entry: Int)
    fun increaseItemQuantity(entry: Int)
    fun decreaseItemQuantity(entry: Int)
    fun setItemReason(entry: Int, reason: String)
    fun onItemDeselected(entry: Int)
    fun setRefundType(refundType: RefundOption)
    fun setReturnType(returnType: PostingOption)
    // Accepts null, so a chosen collect address can be cleared.
    fun setCollectAddress(address: Address?)
    fun submitReturn()
    fun setBank(bank: ReturnBank)

    val itemsSource: LiveData<ReturnItems>
    val collectAddressNote: String?
    val collectAddress: LiveData<AddressItem?>
    val bank: ReturnBank?
    val submitNavigation: LiveData<ReturnNavigation?>
    val eventDispatcher: LiveData<ReturnEvent>
}
