/*
 * Contract between the return screen and its view model. The screen calls initialize with an
 * order, reports item selection, quantity, reason, refund and posting choices, collect address and
 * bank, then calls submitReturn. The view model exposes item data, the collect address, submit
 * navigation and one-off events as LiveData.
 */
package amaro.amaroandroid.Areas.selfservicereturn

import amaro.amaroandroid.Areas.Account.address.AddressItem
import amaro.amaroandroid.Areas.selfservicereturn.model.SelfServiceReturnData as ReturnItems
import amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType
import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.order.OrderDetail
import amaro.amaroandroid.data.selfservicereturn.PostingOption
import amaro.amaroandroid.data.selfservicereturn.RefundOption
import amaro.amaroandroid.data.selfservicereturn.ReturnBank
import amaro.amaroandroid.data.selfservicereturn.ReturnEvent as ReturnState
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

/**
 * StateSource is typed with the data-layer ReturnEvent imported as ReturnState, which is a
 * different type from this package's ReturnEvent carried by eventLiveData.
 */
interface SelfServiceReturnView
: StateSource<ReturnState> {
    fun initialize(order: OrderDetail, returnType: ReturnType?)

    fun selectItem(entry: Int)
    fun increaseItemQuantity(entry: Int)
    fun decreaseItemQuantity(entry: Int)
    fun setItemReason(entry: Int, reason: String)
    fun onItemDeselected(entry: Int)
    var refundType: RefundOption
    var returnType: PostingOption
    fun setCollectAddress(address: Address?)
    fun submitReturn()
    fun setBank(bank: ReturnBank?)

    fun getItemsLiveData(): LiveData<ReturnItems>
    fun getCollectAddressNote(): String?
    fun getCollectAddressItem(): LiveData<AddressItem?>
    fun getBank(): ReturnBank?
    fun getSubmitState(): LiveData<ReturnNavigation>
    val eventLiveData: LiveData<ReturnEvent>
}
