/*
 * Declares the return flow's operations, whose outcomes arrive as ReturnEvent values through the
 * inherited ResultStreams while loaded data is exposed as Observables.
 */
package amaro.amaroandroid.data.selfservicereturn

import amaro.amaroandroid.data.common.ResultStreams
import amaro.amaroandroid.data.login.SelfServiceReturnResponse
import io.reactivex.Observable

interface ReturnView : ResultStreams<ReturnEvent>{
     fun observeAddresses(): Observable<List<Bank>>
     fun getUserData()
    fun getBanks()
    /**
     * Emits posting options, refund options and reasons together as one triple.
     */
    fun observeReturnOptions(): Observable<Triple<List<PostingOption>, List<RefundOption>, List<Reason>>>
    fun observeRegions(): Observable<SelfServiceReturnResponse>
    fun getReturnData(orderId: String)
    fun createReturnOrder(request: ReturnOrderRequest)
}
