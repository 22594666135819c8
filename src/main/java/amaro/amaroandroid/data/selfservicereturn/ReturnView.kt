package amaro.amaroandroid.data.selfservicereturn

import amaro.amaroandroid.data.common.ResultStreams
import amaro.amaroandroid.data.login.SelfServiceReturnResponse
import j.a.e_2

interface ReturnView : ResultStreams<ReturnEvent>{
     val addresses: e_2<List<Bank>>
     fun loadAddresses()
    fun loadBanks()
    /**
     * Posting options, refund options and reasons come together as one Triple, in that order.
     */
    fun observeReturnOptions(): e_2<Triple<List<PostingOption>, List<RefundOption>, List<Reason>>>
    fun observeRegions(): e_2<SelfServiceReturnResponse>
    fun selectRegion(regionIsoCode: String)
    fun createReturnOrder(request: ReturnOrderRequest)
}
