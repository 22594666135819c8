/*
 * Runs the self-service return requests and publishes their results through three BehaviorSubjects
 * that callers read via the observe methods. Each public call starts work through
 * coroutineManager. Three of them hand a remote call to a shared helper from the base layer,
 * together with a status-to-ReturnEvent mapper, a converter and, for loads, the subject to feed. A
 * subscriber that arrives after a load still receives the last emitted value, because
 * BehaviorSubject replays it. Status mapping is split per operation, so the same network outcome
 * can yield different events depending on which request produced it.
 */
package amaro.amaroandroid.data.selfservicereturn

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.callWithArgument
import amaro.amaroandroid.data.callWithBody
import amaro.amaroandroid.data.callWithOAuth
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.login.SelfServiceReturnResponse
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status
import amaro.amaroandroid.hybris.selfservicereturn.BankEntityResponse
import amaro.amaroandroid.hybris.selfservicereturn.PostingOptionsEntityResponse
import amaro.amaroandroid.hybris.selfservicereturn.RefundOptionsEntityResponse
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnRemote
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SelfServiceReturnRepositoryImpl(
        private val selfServiceReturnRemote: SelfServiceReturnRemote,
        private val tokenPrefDataSource: TokenDataSource,
        private val userPrefDataSource: UserPrefDataSource,
        private val coroutineManager: CoroutineManager,
        loadingStatusManager: LoadingStatus<ReturnEvent>)
    : BaseRepository<List<PostingOption>, ReturnEvent>(loadingStatusManager), ReturnView {

    enum class ReturnOperation{
        LOAD_POSTING_REFUND_OPTIONS,
        LOAD_BANKS,
        CREATE_RETURN_ORDER
    }

    /**
     * Carries posting options, refund options and the fixed reason list as one value, so a single
     * emission delivers everything getReturnData builds.
     */
    private val resultSubject = BehaviorSubject.create<Triple<List<PostingOption>, List<RefundOption>, List<Reason>>>()
    /**
     * Exposed through observeRegions and fed only by getUserData with the stored user.
     */
    private val postingRefundSubject by lazy { BehaviorSubject.create<SelfServiceReturnResponse>() }
    /**
     * Exposed through observeAddresses and fed only by getBanks with the converted bank list.
     */
    private val returnItemsSubject by lazy { BehaviorSubject.create<List<Bank>>() }

    /**
     * NO_INTERNET and NO_CONNECTION both collapse into the generic NO_CONNECTION event, and any
     * status not listed becomes UNKNOWN.
     */
    private fun bankStatusToState(status: Status) =
        when (status) {
            Status.OK -> ReturnEvent.LOAD_BANKS_OK
            Status.BAD_REQUEST -> ReturnEvent.LOAD_BANKS_BAD_REQUEST
            Status.NO_INTERNET -> ReturnEvent.NO_CONNECTION
            Status.NO_CONNECTION -> ReturnEvent.NO_CONNECTION
            Status.UNAUTHORIZED -> ReturnEvent.UNAUTHORIZED
            else -> ReturnEvent.UNKNOWN
        }

    /**
     * Unlike the load mappers, connection failures here map to a creation-specific event, so a
     * failed submission can be told apart from a failed load. For example, NO_INTERNET gives
     * CREATE_RETURN_ORDER_NO_CONNECTION here but NO_CONNECTION in bankStatusToState.
     */
    private fun createStatusToState(status: Status) =
        when (status) {
            Status.OK -> ReturnEvent.CREATE_RETURN_ORDER_OK
            Status.BAD_REQUEST -> ReturnEvent.CREATE_RETURN_ORDER_BAD_REQUEST
            Status.NO_INTERNET -> ReturnEvent.CREATE_RETURN_ORDER_NO_CONNECTION
            Status.NO_CONNECTION -> ReturnEvent.CREATE_RETURN_ORDER_NO_CONNECTION
            Status.UNAUTHORIZED -> ReturnEvent.UNAUTHORIZED
            else -> ReturnEvent.UNKNOWN
        }

    private fun postingRefundStatusToState(status: Status) =
        when (status) {
            Status.OK -> ReturnEvent.LOAD_POSTING_REFUND_OPTIONS_OK
            Status.BAD_REQUEST -> ReturnEvent.LOAD_POSTING_REFUND_OPTIONS_BAD_REQUEST
            Status.NO_INTERNET -> ReturnEvent.NO_CONNECTION
            Status.NO_CONNECTION -> ReturnEvent.NO_CONNECTION
            Status.UNAUTHORIZED -> ReturnEvent.UNAUTHORIZED
            else -> ReturnEvent.UNKNOWN
        }

    /**
     * Reasons are not fetched from the remote; this fixed list is rebuilt on every getReturnData
     * call and merged into the converted options. Each entry pairs a key with a Portuguese
     * description.
     */
    private fun buildReturnReasons(): List<Reason> = listOf(
        Reason("ExchangeReturnByLargerSize", "Ficou MAIOR do que eu esperava"),
        Reason("SmallerExchangeReturn", "Ficou MENOR do que eu esperava"),
        Reason("ModelingDefect", "A peça não me vestiu bem"),
        Reason("Repentance", "A peça ficou ótima, mas mudei de ideia"),
        Reason("DefectOthers", "A peça veio com defeito"),
        Reason("FabricDefect", "Não gostei do tecido/material"),
        Reason("PerceivedValue", "O custo-benefício não valeu a pena"),
        Reason("MultipleSizes", "Comprei mais de um tamanho para decidir"),
        Reason("DeliveryProblem", "O pedido não chegou no tempo prometido"),
        Reason("WrongProduct", "Recebi o produto errado"),
        Reason("DifferentPhotoProduct", "O produto é diferente da foto"))

    /**
     * The when has no else branch, so adding a ReturnOperation value fails to compile until it is
     * mapped here.
     */
    private fun operationStatusToState(operation: ReturnOperation, status: Status): ReturnEvent =
        when (operation) {
            ReturnOperation.LOAD_POSTING_REFUND_OPTIONS -> postingRefundStatusToState(status)
            ReturnOperation.LOAD_BANKS -> bankStatusToState(status)
            ReturnOperation.CREATE_RETURN_ORDER -> createStatusToState(status)
        }

    override fun observeRegions(): Observable<SelfServiceReturnResponse> = postingRefundSubject
    override fun observeAddresses(): Observable<List<Bank>> = returnItemsSubject
    override fun observeReturnOptions(): Observable<Triple<List<PostingOption>, List<RefundOption>, List<Reason>>> = resultSubject

    /**
     * No status event is produced here; the stored user is simply read and pushed to
     * postingRefundSubject.
     */
    override fun getUserData() {
        coroutineManager.launch {
            val user = userPrefDataSource.getUser()
            postingRefundSubject.onNext(user)
        }
    }

    /**
     * Unlike the other requests, no token source is passed, so the bank list is requested without
     * token or user id.
     */
    override fun getBanks() {
        coroutineManager.launch {
            // The qualified this makes the repository the receiver of the extension helper, rather
            // than any receiver the launch block may supply.
            this@SelfServiceReturnRepositoryImpl.callWithBody(
                    { response: Response<BankEntityResponse> -> bankStatusToState(response.status) },
                    { response: BankEntityResponse -> response.toBanks() },
                    returnItemsSubject) {
                selfServiceReturnRemote.getBanks()
            }
        }
    }

    override fun getReturnData(orderId: String) {
        coroutineManager.launch {
            // The helper receives tokenPrefDataSource and supplies token and userId to the remote
            // lambda; orderId is captured from the call.
            this@SelfServiceReturnRepositoryImpl.callWithArgument(
                    tokenPrefDataSource,
                    { response: Response<Pair<PostingOptionsEntityResponse, RefundOptionsEntityResponse>> -> operationStatusToState(ReturnOperation.LOAD_POSTING_REFUND_OPTIONS, response.status) },
                    { token: String, userId: String -> selfServiceReturnRemote.getPostingAndRefundOptions(token, userId, orderId) },
                    { options: Pair<PostingOptionsEntityResponse, RefundOptionsEntityResponse> -> options.toPostingAndRefundAndReasons(buildReturnReasons()) },
                    resultSubject)
        }
    }

    override fun createReturnOrder(returnOrderRequest: ReturnOrderRequest) {
        coroutineManager.launch {
            // The converter returns null and no subject is passed, so the only outcome a caller
            // sees is the event from createStatusToState.
            this@SelfServiceReturnRepositoryImpl.callWithOAuth(
                    tokenPrefDataSource,
                    { response: Response<Unit> -> createStatusToState(response.status) },
                    { null }) { token: String, userId: String -> selfServiceReturnRemote.createReturnOrder(token, userId, returnOrderRequest.toRequestEntity()) }
        }
    }
}
