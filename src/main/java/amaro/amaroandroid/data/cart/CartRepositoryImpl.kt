/*
 * Keeps the shopping cart in step with the remote shop. Cart edits, vouchers, delivery choices and
 * payment methods call the remote and then, on success, fetch the whole cart again and publish it
 * on stateSubject. The cart to use comes from saved preferences: an anonymous cart guid wins over
 * the logged-in user's cart id, a missing cart is created or recreated, and on login the anonymous
 * cart is merged into the user's cart. When a fetched cart has entries and a postal or zip code,
 * delivery modes are loaded and attached as options before it is published. Outcomes reach
 * loadingStatusManager as CartResultCode values, which toCartStatus picks by CartOperation and
 * response status. Card requests are encrypted before sending, and submitted cards, order details
 * and messages go out on their own subjects.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.cards.CardValidatorSource
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.MemoryCache
import amaro.amaroandroid.data.common.completeWithResponse
import amaro.amaroandroid.data.common.completeWithValue
import amaro.amaroandroid.data.common.handleResponse
import amaro.amaroandroid.data.common.handleValue
import amaro.amaroandroid.data.callWithBody
import amaro.amaroandroid.data.userCartCall
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.payment.CardEncryptor
import amaro.amaroandroid.data.payment.CreditCardView
import amaro.amaroandroid.data.payment.NewCreditCardRequest
import amaro.amaroandroid.data.payment.RecurrentCreditCardRequest
import amaro.amaroandroid.data.text.ShopperDetails
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.token.handleTokenCall
import amaro.amaroandroid.hybris.cart.Cart
import amaro.amaroandroid.hybris.cart.CartRemote
import amaro.amaroandroid.hybris.cart.DeliveryMode
import amaro.amaroandroid.hybris.cart.DeliveryResponse
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.hybris.checkout.CheckoutRemote
import amaro.amaroandroid.hybris.checkout.CreditCardRequest
import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.response.OAuthResponse
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status
import amaro.amaroandroid.hybris.response.map
import com.ixtatra.validator.CreditCardValidator
import com.ixtatra.validator.getCard
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONException

/**
 * Cart repository: each public action runs in a coroutine, emits the resulting Cart2 on
 * stateSubject and reports its outcome as a CartResultCode through loadingStatusManager.
 */
class CartRepositoryImpl(
        private val cartRemote: CartRemote,
        private val checkoutRemote: CheckoutRemote,
        private val memoryCacheManager: MemoryCache,
        private val coroutineManager: CoroutineManager,
        private val tokenPrefDataSource: TokenDataSource,
        private val cartPrefDataSource: CartPrefDataSource,
        private val userPrefDataSource: UserPrefDataSource,
        private val cardEncryptor: CardEncryptor,
        private val creditCardValidatorDataSource: CardValidatorSource,
        loadingStatusManager: LoadingStatus<CartResultCode>)
    : BaseRepository<Cart2, CartResultCode>(loadingStatusManager), CartView, CreditCardView {

    /**
     * Holds the last new card applied, with its flag image. clearForm replaces the instance, so
     * observers that subscribed earlier stop receiving cards and later observers get no replayed
     * card.
     */
    private var creditCardSubject: BehaviorSubject<NewCreditCardRequest> = BehaviorSubject.create()
    /**
     * Handed to userCartCall in createOrder. It does not replay, so only subscribers present at
     * that moment see a message.
     */
    private val messageSubject = PublishSubject.create<String>()
    /**
     * Replays the latest value, so a screen that subscribes after createOrder still receives the
     * order detail.
     */
    private val orderDetailSubject = BehaviorSubject.create<OrderDetailResponse>()

    /**
     * Chooses the status mapper in toCartStatus, so each action reports codes from its own family:
     * LOAD gives LOAD_CART_* codes, ADD gives ADD_PRODUCT_* codes, and so on.
     */
    enum class CartOperation {
        LOAD,
        ADD,
        PLUS,
        MINUS,
        REMOVE,
        UPDATE_PACKAGE,
        DELIVERY_OPTIONS,
        APPLY_VOUCHER,
        REMOVE_VOUCHER,
        STORE_CREDITS,
        APPLY_PAYMENT_METHOD,
        APPLY_NEW_CREDIT_CARD,
        ASSIGN_DELIVERY_OPTION,
        ASSIGN_DELIVERY_ADDRESS
    }

    /**
     * The subject is swapped rather than cleared. From now on observeNewCreditCard hands out the
     * fresh instance, which holds no card.
     */
    override fun clearForm() {
        creditCardSubject = BehaviorSubject.create()
    }

    override fun observeMessages(): PublishSubject<String> {
        return messageSubject
    }

    override fun observeNewCreditCard(): Observable<NewCreditCardRequest> {
        return creditCardSubject
    }

    override fun observeOrderDetails(): Observable<OrderDetailResponse> {
        return orderDetailSubject
    }

    override fun observeCart(): Observable<Cart2> {
        return stateSubject
    }

    /**
     * The latest published cart. It is null until something has been emitted on stateSubject.
     */
    override val cart: Cart2?
        get() = stateSubject.value

    /**
     * Does nothing while the memory cache is fresh or a load is running. forceReload only decides
     * whether delivery options are fetched along with the cart (see loadCartAsync).
     */
    override fun loadCart(forceReload: Boolean) {
        if (!memoryCacheManager.isFresh() && !isLoading) {
            loadCartAsync(forceReload)
        }
    }

    override fun reloadCart(forceReload: Boolean) {
        // Invalidating first makes loadCart pass its freshness check, so only a load already in
        // progress can still stop it.
        memoryCacheManager.invalidate()
        loadCart(forceReload)
    }

    override fun refreshCart() {
        // Passing true means delivery options are loaded with the cart as well.
        reloadCart(true)
    }

    override fun clearCart() {
        // Emits an emptied copy only when a cart has already been published. With no cart, nothing
        // is emitted and no status is reported.
        stateSubject.value?.run {
            stateSubject.onNext(toEmptyCart())
        }
    }

    override fun addProduct(productCode: String) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            // The remote adds the product, then the cart is fetched again and completed with
            // ADD_PRODUCT_* codes (see getCartResponse).
            handleCartWithDeliveryOptionsResponse(CartOperation.ADD) { addProductAsync(productCode) }
        }
    }

    override fun increaseItemQuantity(position: Int) {
        // The argument is a change of one, not a quantity; updateProductQuantity adds it to the
        // entry's current quantity.
        updateProductQuantity(position, 1)
    }

    override fun decreaseItemQuantity(position: Int) {
        updateProductQuantity(position, -1)
    }

    override fun removeCartItem(position: Int) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            // position is the entry index, sent to the remote as it is.
            handleCartWithDeliveryOptionsResponse(CartOperation.REMOVE) { removeProductAsync(position) }
        }
    }

    override fun replaceProduct(position: Int, toBePackageType: ProductPacked) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            handleCartWithDeliveryOptionsResponse(CartOperation.UPDATE_PACKAGE) {
                updateProductPackedAsync(position, toBePackageType)
            }
        }
    }

    override fun applyCoupon(voucher: String) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            handleCartWithDeliveryOptionsResponse(CartOperation.APPLY_VOUCHER) { applyVoucherAsync(voucher) }
        }
    }

    override fun removeCoupon(voucher: String) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            handleCartWithDeliveryOptionsResponse(CartOperation.REMOVE_VOUCHER) { removeVoucherAsync(voucher) }
        }
    }

    override fun assignDeliveryAddress(address: ShopperDetails) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            // Statuses come from assignDeliveryAddressCode, and a null result ends the action
            // here. Without a logged-in email the anonymous id is sent in its place.
            val response = callWithBody({ assignDeliveryAddressCode(it.status) }, { }, completeContinuation = false) {
                handleAnonymousCall { userEmail, cartId, id, token ->
                    checkoutRemote.assignDeliveryAddress(id, token, userEmail ?: OAuthRemote.ANONYMOUS_ID, cartId, address.id)
                }
            } ?: return@launch
            // notify false publishes the cart but leaves the final status to this method, so it
            // can first pick a delivery option.
            val cart = handleCartWithDeliveryOptionsResponse(CartOperation.ASSIGN_DELIVERY_ADDRESS, getCartIfSuccessful(response), false)
                    ?: return@launch
            // Without a selected delivery, fall back to the first available option
            val options = cart.value?.deliveryOptions?.takeIf { cart.value?.selectedDelivery == null }
            // Example: a cart that already has selectedDelivery gives null options, so
            // ASSIGN_DELIVERY_ADDRESS codes are reported. A cart with no selection and options [A,
            // B] gets A assigned, and that step reports ASSIGN_DELIVERY_OPTION codes instead.
            if (options.isNullOrEmpty()) {
                loadingStatusManager.completeWithResponse(cart) { toCartStatus(CartOperation.ASSIGN_DELIVERY_ADDRESS, it) }
            } else {
                // The options are passed along, so assignDeliveryOption reuses them and does not
                // fetch delivery modes again.
                setDeliveryOption(options.first().code, null, options)
            }
        }
    }

    override fun selectDeliveryOption(deliveryOptionId: String) {
        // Reuses the published cart's options. With no cart published, null options make
        // assignDeliveryOption look them up after the assignment.
        setDeliveryOption(deliveryOptionId, null, stateSubject.value?.deliveryOptions)
    }

    override fun setDeliveryOption(deliveryOptionId: String, zipCode: String?, options: List<NamedValue>?) {
        coroutineManager.launch {
            // zipCode reaches the remote as given, null included. The operation fixes
            // ASSIGN_DELIVERY_OPTION status codes.
            assignDeliveryOption(deliveryOptionId, CartOperation.ASSIGN_DELIVERY_OPTION, options, zipCode)
        }
    }

    override fun loadDeliveryOptions(zipCode: String) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            // A null result ends the action here. Statuses use the DELIVERY_OPTIONS family.
            val response = loadingStatusManager.handleResponse(getDeliveryOptionsResponse(zipCode)) {
                toCartStatus(CartOperation.DELIVERY_OPTIONS, it)
            } ?: return@launch

            // Carries the delivery modes in a response with the same status, so responseValue
            // reports through the same mapper. A null value ends the action.
            val modes: List<DeliveryMode>? =
                    responseValue(CartOperation.DELIVERY_OPTIONS, response.map(response.value?.deliveryModes))
            // Options are built with the zip code that was requested, not one read from the cart.
            val options = modes?.toDeliveryOptions(zipCode) ?: return@launch
            if (options.isEmpty()) {
                // An empty list reports DELIVERY_OPTIONS_NOT_FOUND, and no option is assigned.
                loadingStatusManager.completeWithValue(CartResultCode.DELIVERY_OPTIONS_NOT_FOUND)
                return@launch
            }

            // keep the option already selected in the cart, else take the first one
            val selectedId = options.firstOrNull { it.code == stateSubject.value?.selectedDelivery?.code }?.code
                    ?: options.first().code
            // Example: for options [A, B] with B already selected in the cart, B is kept; if the
            // cart's selection is C, which is not among them, A is chosen. The options are passed
            // so they are attached without a second lookup, and DELIVERY_OPTIONS codes are kept.
            assignDeliveryOption(selectedId, CartOperation.DELIVERY_OPTIONS, options, zipCode)
        }
    }

    override fun applyBillet() {
        coroutineManager.launch {
            // Billet payment. Statuses come from applyPaymentMethodCode, and on success the cart
            // is fetched again and published with APPLY_PAYMENT_METHOD codes.
            val response = userCartCall(userPrefDataSource, cartPrefDataSource, tokenPrefDataSource,
                    { applyPaymentMethodCode(it.status) },
                    { userEmail, cartId, id, token -> checkoutRemote.applyBillet(id, token, cartId, userEmail) },
                    { },
                    completeContinuation = false)
            if (response != null) {
                handleCartResult(CartOperation.APPLY_PAYMENT_METHOD, getCartIfSuccessful(response))
            }
        }
    }

    override fun createOrder(giftMessage: String?) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            // The gift message is sent first and its response is not inspected; the order call
            // below runs either way.
            applyGiftMessageAsync(giftMessage)
            // Statuses come from createOrderCode, which reads the whole response. messageSubject
            // and the lambda reading it.code are handed to userCartCall.
            val response = userCartCall(userPrefDataSource, cartPrefDataSource, tokenPrefDataSource,
                    { createOrderCode(it) },
                    { userEmail, cartId, id, token -> checkoutRemote.createOrder(id, token, cartId, userEmail) },
                    { it.code },
                    messageSubject,
                    false)
            if (response != null) {
                // Order details are published before the status is completed, so a subscriber
                // reacting to CREATE_ORDER_OK can read them from orderDetailSubject.
                response.value?.let { orderDetailSubject.onNext(it) }
                loadingStatusManager.completeWithValue(createOrderCode(response))
            }
        }
    }

    override fun applyRecurrentCreditCard(recurrentCreditCardRequest: RecurrentCreditCardRequest) {
        coroutineManager.launch {
            // With a unit onApplied and a null subject, nothing is emitted for a saved card. The
            // request holds only the stored reference and the security code, after
            // encryptRecurrentRequest.
            applyPaymentMethod({ }, CartOperation.APPLY_PAYMENT_METHOD, null) {
                toRecurrentCreditCardRequest(cardEncryptor.encryptRecurrentRequest(recurrentCreditCardRequest))
            }
        }
    }

    override fun submitNewCard(newCreditCard: NewCreditCardRequest) {
        coroutineManager.launch {
            // a card sent with the pay button (isFinish) is the cart's payment; from the add-card screen, a new card
            applyPaymentMethod({ withFlagImage(newCreditCard, creditCardValidatorDataSource.loadValidators()) },
                    if (newCreditCard.isFinish) CartOperation.APPLY_PAYMENT_METHOD else CartOperation.APPLY_NEW_CREDIT_CARD,
                    creditCardSubject) {
                // If encryptNewCard's result is null or has any of its four card fields empty,
                // toCreditCardRequest returns null and the action ends with UNKNOWN. The flag
                // image, by contrast, comes from the card as submitted.
                toCreditCardRequest(cardEncryptor.encryptNewCard(newCreditCard))
            }
        }
    }

    private fun loadCartAsync(forceReload: Boolean) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            // With true, delivery options are loaded when the cart has entries and a zip code.
            // With false, the cart is published without them.
            if (forceReload) {
                handleCartWithDeliveryOptionsResponse(CartOperation.LOAD) { getCartAsync() }
            } else {
                handleCartResponse(CartOperation.LOAD) { getCartAsync() }
            }
        }
    }

    /**
     * quantity is the change (+1 or -1); the shop sets an entry's quantity, so the entry's quantity
     * in the current cart plus the change is sent. A result of zero or below never reaches the
     * remote call; see updateProductQuantityAsync.
     */
    private fun updateProductQuantity(position: Int, quantity: Int) {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            // The sign chooses the status family. A decrease to zero still reports MINUS codes
            // even though the entry is removed.
            val operation = if (quantity > 0) CartOperation.PLUS else CartOperation.MINUS
            // Example: an entry at quantity 2 with change -1 sends 1; an entry at quantity 1
            // becomes 0 and is removed. A position absent from the published cart counts as 0, so
            // +1 sends 1 and -1 removes.
            val newQuantity = (stateSubject.value?.items?.getOrNull(position)?.quantity ?: 0) + quantity
            handleCartWithDeliveryOptionsResponse(operation) { updateProductQuantityAsync(position, newQuantity) }
        }
    }

    /**
     * B is the type the subject carries, and onApplied builds it from the response value. The
     * request lambda runs inside the coroutine, after setLoading(true).
     */
    private fun <B : Any> applyPaymentMethod(onApplied: suspend (Unit) -> B, operation: CartOperation,
            subject: BehaviorSubject<B>?, creditCardRequest: () -> CreditCardRequest?) {
        // Starts its own coroutine, so callers inside a launch return at once.
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)
            val request = creditCardRequest()
            // A null request completes with UNKNOWN and nothing is sent.
            if (request == null) {
                loadingStatusManager.completeWithValue(CartResultCode.UNKNOWN)
                return@launch
            }
            // Statuses come from toCartStatus for the given operation, and a null result ends the
            // action here.
            val response = userCartCall(userPrefDataSource, cartPrefDataSource, tokenPrefDataSource,
                    { toCartStatus(operation, it) },
                    { userEmail, cartId, id, token ->
                        checkoutRemote.applyCreditCard(id, token, cartId, userEmail, request)
                    },
                    { }, completeContinuation = false) ?: return@launch
            // Runs before the cart is fetched again, so whether the card is emitted does not
            // depend on the reload.
            response.value?.let { subject?.onNext(onApplied(it)) }
            // A failed response skips the reload. A successful one is replaced by the freshly
            // fetched cart.
            handleCartResult(operation, getCartIfSuccessful(response))
        }
    }

    /**
     * Copies every field and adds the light-background flag image of the validator that getCard
     * returns for the number. The image is null when getCard returns nothing.
     */
    private fun withFlagImage(card: NewCreditCardRequest, validators: List<CreditCardValidator>): NewCreditCardRequest {
        return NewCreditCardRequest(card.name, card.cardNumber, card.expiryMonth, card.expiryYear,
                card.securityCode, card.saveCardData, card.installments, card.isFinish,
                validators.getCard(card.cardNumber)?.flagImageLightBackground)
    }

    private fun toCreditCardRequest(card: NewCreditCardRequest?): CreditCardRequest? {
        // Null input, or an empty number, month, year or security code, gives null, and
        // applyPaymentMethod then reports UNKNOWN.
        if (card == null) return null
        val number = card.cardNumber.takeIf { it.isNotEmpty() } ?: return null
        val expiryMonth = card.expiryMonth.takeIf { it.isNotEmpty() } ?: return null
        val expiryYear = card.expiryYear.takeIf { it.isNotEmpty() } ?: return null
        val securityCode = card.securityCode.takeIf { it.isNotEmpty() } ?: return null
        return CreditCardRequest(
                accountHolderName = card.name,
                encryptedCardNumber = number,
                encryptedExpiryMonth = expiryMonth,
                encryptedExpiryYear = expiryYear,
                encryptedSecurityCode = securityCode,
                saveCardData = card.saveCardData,
                adyenPaymentMethod = PAYMENT_METHOD,
                installments = card.installments)
    }

    /**
     * A saved card is charged by its reference id plus security code, under the one-click
     * recurring method name; no number or expiry is sent.
     */
    private fun toRecurrentCreditCardRequest(request: RecurrentCreditCardRequest?): CreditCardRequest? {
        if (request == null) return null
        return CreditCardRequest(
                accountHolderName = request.name,
                encryptedSecurityCode = request.securityCode,
                adyenSelectedReference = request.id,
                adyenPaymentMethod = "adyen_oneclick_recurring",
                installments = request.installments)
    }

    /**
     * Central publish step. If no value can be read, the response's status is completed and null
     * is returned. Otherwise the cache is marked fresh and the cart is emitted; with notify the
     * status is completed and null returned, and without it a Response<Cart2> with the same status
     * is returned for the caller to complete.
     */
    private fun handleCartResult(operation: CartOperation, response: Response<Cart>, notify: Boolean = true,
            deliveryOptions: List<NamedValue>? = null): Response<Cart2>? {
        // The options are attached while converting to Cart2; a null list stands for options that
        // were not loaded.
        val cart = responseValue(operation, response)?.let { it.toCart(deliveryOptions) }
        if (cart == null) {
            loadingStatusManager.completeWithResponse(response) { toCartStatus(operation, it) }
            return null
        }
        // Marks the cache fresh, so loadCart skips calls until reloadCart invalidates it.
        memoryCacheManager.markUpdated()
        stateSubject.onNext(cart)
        if (notify) {
            loadingStatusManager.completeWithResponse(response) { toCartStatus(operation, it) }
            return null
        }
        return response.map(cart)
    }

    private fun <T> responseValue(operation: CartOperation, response: Response<T>): T? {
        return loadingStatusManager.handleValue(response) { toCartStatus(operation, it) }
    }

    private suspend fun handleCartResponse(operation: CartOperation, block: suspend () -> Response<Cart>) {
        // Plain path: no delivery options are looked up, whatever the cart holds.
        val response = loadingStatusManager.handleResponse(block()) { toCartStatus(operation, it) }
        if (response != null) {
            handleCartResult(operation, response)
        }
    }

    private suspend fun handleCartWithDeliveryOptionsResponse(operation: CartOperation,
            block: suspend () -> Response<Cart>) {
        // A null result, after handleResponse has been given the operation's mapper, ends the
        // action.
        val response = loadingStatusManager.handleResponse(block()) { toCartStatus(operation, it) }
                ?: return
        // an empty cart has no delivery options to load
        if (response.value?.entries.isNullOrEmpty()) {
            handleCartResult(operation, response)
        } else {
            // The cart has entries, so the zip lookup and delivery modes follow.
            handleCartWithDeliveryOptionsResponse(operation, response)
        }
    }

    private suspend fun handleCartWithDeliveryOptionsResponse(operation: CartOperation, response: Response<Cart>,
            notify: Boolean = true): Response<Cart2>? {
        // The delivery address's postal code wins over the cart's zipCode. An empty postal code is
        // not null, so zipCode is not consulted, and the empty value then counts as missing, so no
        // options are loaded.
        val postalCode = response.value?.deliveryAddress?.postalCode ?: response.value?.zipCode
        val zipCode = if (!postalCode.isNullOrEmpty()) postalCode else null
        if (zipCode == null) {
            return handleCartResult(operation, response, notify, null)
        }

        // No zip is passed to getDeliveryModes here. Failures are reported with DELIVERY_OPTIONS
        // codes whatever the operation.
        val deliveryResponse = loadingStatusManager.handleResponse(getDeliveryOptionsResponse()) {
            deliveryOptionsCode(it.status)
        }
        val deliveryOptions = deliveryResponse?.value?.deliveryModes?.toDeliveryOptions(zipCode)
        // DELIVERY_OPTIONS_UNKNOWN is reported, and the cart is still published below without
        // options; with notify, handleCartResult then completes a status of its own.
        if (deliveryOptions == null) {
            loadingStatusManager.completeWithValue(CartResultCode.DELIVERY_OPTIONS_UNKNOWN)
        }
        return handleCartResult(operation, response, notify, deliveryOptions)
    }

    private suspend fun assignDeliveryOption(deliveryOptionId: String, operation: CartOperation,
            deliveryOptions: List<NamedValue>?, zipCode: String?) {
        // A null result from callWithBody ends the assignment before any cart reload.
        val response = callWithBody({ toCartStatus(operation, it) }, { }, completeContinuation = false) {
            handleAnonymousCall { userEmail, cartId, id, token ->
                checkoutRemote.assignDeliveryOption(id, token, userEmail, cartId, deliveryOptionId, zipCode)
            }
        } ?: return

        // Known options are attached as given, with the status completed. Otherwise the reloaded
        // cart goes through the zip and delivery-mode lookup.
        if (deliveryOptions != null) {
            handleCartResult(operation, getCartIfSuccessful(response), deliveryOptions = deliveryOptions)
            return
        }
        handleCartWithDeliveryOptionsResponse(operation, getCartIfSuccessful(response))
    }

    private suspend fun removeProductAsync(position: Int): Response<Cart> {
        return getCartResponse { userEmail, cartId, id, token ->
            cartRemote.removeProduct(userEmail, cartId, position, id, token)
        }
    }

    private suspend fun removeVoucherAsync(voucher: String): Response<Cart> {
        return getCartResponse { userEmail, cartId, id, token ->
            cartRemote.removeVoucher(userEmail, cartId, voucher, id, token)
        }
    }

    private suspend fun updateProductPackedAsync(position: Int, toBePackageType: ProductPacked): Response<Cart> {
        return getCartResponse { userEmail, cartId, id, token ->
            cartRemote.updateProductPacked(userEmail, cartId, position, toBePackageType, id, token)
        }
    }

    private suspend fun updateProductQuantityAsync(position: Int, quantity: Int): Response<Cart> {
        // A target of zero or below becomes a removal, which reports through the caller's PLUS or
        // MINUS mapper.
        if (quantity <= 0) {
            return removeProductAsync(position)
        } else {
            return getCartResponse { userEmail, cartId, id, token ->
                val response = cartRemote.updateProductQuantity(userEmail, cartId, position, quantity, id, token)
                // Turns an out-of-stock error into a plain BAD_REQUEST, which shows up as the
                // *_QUANTITY_BAD_REQUEST code and fails getCartIfSuccessful without a reload.
                if (response.isProductOutOfStockError) OAuthResponse(Status.BAD_REQUEST) else response
            }
        }
    }

    private suspend fun addProductAsync(productCode: String): Response<Cart> {
        return getCartResponse { userEmail, cartId, id, token ->
            cartRemote.addProduct(userEmail, cartId, productCode, id, token)
        }
    }

    private suspend fun applyGiftMessageAsync(giftMessage: String?): Response<Unit> {
        // Goes straight through handleAnonymousCall: no retry on a missing cart and no reload.
        return handleAnonymousCall { userEmail, cartId, id, token ->
            cartRemote.applyGiftMessage(userEmail, cartId, giftMessage, id, token)
        }
    }

    private suspend fun applyVoucherAsync(voucher: String): Response<Cart> {
        return getCartResponse { userEmail, cartId, id, token ->
            cartRemote.applyVoucher(userEmail, cartId, voucher, id, token)
        }
    }

    /**
     * The zip is null by default, and null is passed on to the remote.
     */
    private suspend fun getDeliveryOptionsResponse(zipCode: String? = null): Response<DeliveryResponse> {
        return handleAnonymousCall { userEmail, cartId, id, token ->
            cartRemote.getDeliveryModes(userEmail, cartId, zipCode, id, token)
        }
    }

    private suspend fun createAnonymousCart(): Response<Cart> {
        val response = handleTokenCall(tokenPrefDataSource) { id, token ->
            cartRemote.createCart(id, token)
        }

        // A failure is returned unchanged, and nothing is saved.
        if (!response.isSuccessful) {
            return response
        }

        // A success without a guid becomes UNKNOWN. Saving the guid makes later
        // handleAnonymousCall calls use this cart.
        val guid = response.value?.guid ?: return Response(Status.UNKNOWN)
        cartPrefDataSource.saveAnonymousCartGuid(guid)

        return response
    }

    private suspend fun getAnonymousCartAsync(guid: String?): Response<Cart> {
        // With no saved guid a new cart is created. A cart that is no longer found is replaced by
        // a new one, and other failures are returned.
        if (guid == null) return createAnonymousCart()

        val response = handleTokenCall(tokenPrefDataSource) { id, token ->
            cartRemote.getAnonymousCart(guid, id, token)
        }

        return if (response.isCartNotFoundError) {
            createAnonymousCart()
        } else {
            response
        }
    }

    private suspend fun getLoggedInCartAsync(userEmail: String, guid: String?): Response<Cart> {
        var cartResponse = handleTokenCall(tokenPrefDataSource) { id, token ->
            cartRemote.getCart(userEmail, id, token)
        }
        // A missing user cart is created for the user. Any other failure returns before the cart
        // id is saved.
        if (cartResponse.isCartNotFoundError) {
            cartResponse = handleTokenCall(tokenPrefDataSource) { id, token ->
                cartRemote.createCart(id, token, userEmail)
            }
        } else if (!cartResponse.isSuccessful) {
            return cartResponse
        }

        // A create that yields no cart ends as UNKNOWN.
        val cart = cartResponse.value ?: return Response(Status.UNKNOWN)
        // handleAnonymousCall uses this id once no anonymous guid remains.
        cartPrefDataSource.saveCartId(cart.code)

        if (guid == null) {
            return cartResponse
        }

        // move the anonymous cart into the user's cart
        val cartGuid = cart.guid
        val mergeResponse = handleTokenCall(tokenPrefDataSource) { id, token ->
            cartRemote.mergeCarts(userEmail, guid, cartGuid, id, token)
        }
        // Cannot-restore drops the anonymous cart and returns the user's cart. Success clears the
        // guid and returns the merged cart. Other failures keep the guid, so the next load tries
        // the merge again, and the failing response is returned.
        if (mergeResponse.isCartCannotRestoreError) {
            cartPrefDataSource.clearAnonymousCartGuid()
            return cartResponse
        }
        if (mergeResponse.isSuccessful) {
            cartPrefDataSource.clearAnonymousCartGuid()
        }
        return mergeResponse
    }

    private suspend fun getCartAsync(): Response<Cart> {
        // The presence of a saved user email alone decides between anonymous and logged-in
        // loading.
        val guid = cartPrefDataSource.getAnonymousCartGuid()
        val userName = userPrefDataSource.getUserEmail()
        return if (userName == null) getAnonymousCartAsync(guid)
        else getLoggedInCartAsync(userName, guid)
    }

    private suspend fun <T> getCartIfSuccessful(response: Response<T>): Response<Cart> {
        // A failure is converted by map with no further call.
        if (!response.isSuccessful) {
            return response.map()
        }
        // The successful call's body is discarded, and the whole cart is fetched again and
        // returned.
        return getCartAsync()
    }

    private suspend fun <T> getCartResponse(
            call: suspend (String?, String, String, String) -> OAuthResponse<T>): Response<Cart> {
        // retry true allows one reload and one repeat on a missing cart.
        return getCartAnonymousResponse(true, call)
    }

    private suspend fun <T> getCartAnonymousResponse(retry: Boolean,
            call: suspend (String?, String, String, String) -> OAuthResponse<T>): Response<Cart> {
        val response = handleAnonymousCall(call)
        // the cart may be gone: reload it once and repeat the call
        if (retry && response.isCartNotFoundError) {
            // The result is ignored. The call runs for its side effects: recreating the cart and
            // saving its guid or id, which the repeated call reads.
            getCartAsync()
            return getCartAnonymousResponse(false, call)
        }
        // A missing entry, such as a stale position, returns the freshly fetched cart instead of
        // the error.
        if (response.isEntryNotFoundError) {
            return getCartAsync()
        }
        return getCartIfSuccessful(response)
    }

    private suspend fun <T> handleAnonymousCall(
            call: suspend (String?, String, String, String) -> OAuthResponse<T>): Response<T> {
        var userEmail = userPrefDataSource.getUserEmail()
        val anonymousCartGuid = cartPrefDataSource.getAnonymousCartGuid()
        // Logged-in user with no guid: the saved cart id is used with the email. Any saved guid:
        // the guid is used, and the email is dropped below. No user and no guid: cartId is null.
        val cartId = if (userEmail == null || anonymousCartGuid != null) anonymousCartGuid
        else cartPrefDataSource.getCartId()
        // Ends with UNKNOWN without any remote call when no cart is known.
        if (cartId == null) return Response(Status.UNKNOWN)
        // an anonymous cart is always used without the user
        if (anonymousCartGuid != null) {
            userEmail = null
        }
        return handleTokenCall(tokenPrefDataSource) { id, token ->
            call(userEmail, cartId, id, token)
        }
    }

    /**
     * APPLY_VOUCHER receives the whole response so its error body can be read; the other
     * operations use only the status.
     */
    private fun toCartStatus(operation: CartOperation, response: Response<*>): CartResultCode {
        val status = response.status
        return when (operation) {
            CartOperation.LOAD -> loadCartCode(status)
            CartOperation.ADD -> addProductCode(status)
            CartOperation.PLUS -> plusQuantityCode(status)
            CartOperation.MINUS -> minusQuantityCode(status)
            CartOperation.REMOVE -> removeProductCode(status)
            CartOperation.UPDATE_PACKAGE -> updatePackageCode(status)
            CartOperation.DELIVERY_OPTIONS -> deliveryOptionsCode(status)
            CartOperation.APPLY_VOUCHER -> applyVoucherCode(response)
            CartOperation.REMOVE_VOUCHER -> removeVoucherCode(status)
            CartOperation.STORE_CREDITS -> storeCreditsCode(status)
            CartOperation.APPLY_PAYMENT_METHOD -> applyPaymentMethodCode(status)
            CartOperation.APPLY_NEW_CREDIT_CARD -> applyNewCreditCardCode(status)
            CartOperation.ASSIGN_DELIVERY_OPTION -> assignDeliveryOptionCode(status)
            CartOperation.ASSIGN_DELIVERY_ADDRESS -> assignDeliveryAddressCode(status)
        }
    }

    /**
     * Mappers that list a family's codes pass the remaining statuses to commonCode for shared
     * connection and auth codes.
     */
    private fun loadCartCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.LOAD_CART_OK
            Status.UNKNOWN -> CartResultCode.LOAD_CART_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.LOAD_CART_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    /**
     * Does not use commonCode: UNAUTHORIZED becomes ADD_PRODUCT_UNKNOWN, and NO_INTERNET is
     * reported as ADD_PRODUCT_NO_CONNECTION.
     */
    private fun addProductCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.ADD_PRODUCT_OK
            Status.BAD_REQUEST -> CartResultCode.ADD_PRODUCT_BAD_REQUEST
            Status.NO_CONNECTION -> CartResultCode.ADD_PRODUCT_NO_CONNECTION
            Status.TIMEOUT -> CartResultCode.ADD_PRODUCT_TIMEOUT
            Status.NO_INTERNET -> CartResultCode.ADD_PRODUCT_NO_CONNECTION
            else -> CartResultCode.ADD_PRODUCT_UNKNOWN
        }
    }

    private fun plusQuantityCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.PLUS_QUANTITY_OK
            Status.UNKNOWN -> CartResultCode.PLUS_QUANTITY_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.PLUS_QUANTITY_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    private fun minusQuantityCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.MINUS_QUANTITY_OK
            Status.UNKNOWN -> CartResultCode.MINUS_QUANTITY_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.MINUS_QUANTITY_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    private fun removeProductCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.REMOVE_PRODUCT_OK
            Status.UNKNOWN -> CartResultCode.REMOVE_PRODUCT_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.REMOVE_PRODUCT_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    private fun updatePackageCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.UPDATE_PACKAGE_OK
            Status.UNKNOWN -> CartResultCode.UPDATE_PACKAGE_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.UPDATE_PACKAGE_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    private fun deliveryOptionsCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.DELIVERY_OPTIONS_OK
            Status.UNKNOWN -> CartResultCode.DELIVERY_OPTIONS_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.DELIVERY_OPTIONS_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    private fun applyVoucherCode(response: Response<*>): CartResultCode {
        val status = response.status
        return when (status) {
            Status.OK -> CartResultCode.APPLY_VOUCHER_OK
            Status.UNKNOWN -> CartResultCode.APPLY_VOUCHER_UNKNOWN
            Status.BAD_REQUEST -> {
                val errorBodyJson = response.errorBodyJson
                if (errorBodyJson != null) {
                    val type = try {
                        // Reads errors[0].type. A missing array, an empty array or a missing or
                        // non-string type throws JSONException, which counts as null, so the
                        // result is APPLY_VOUCHER_BAD_REQUEST.
                        errorBodyJson.getJSONArray("errors").getJSONObject(0).getString("type")
                    } catch (e: JSONException) {
                        null
                    }
                    // Only the exact type "VoucherOperationError" gives APPLY_VOUCHER_INVALID.
                    if (type == "VoucherOperationError") CartResultCode.APPLY_VOUCHER_INVALID
                    else CartResultCode.APPLY_VOUCHER_BAD_REQUEST
                } else {
                    CartResultCode.APPLY_VOUCHER_BAD_REQUEST
                }
            }
            else -> commonCode(status)
        }
    }

    private fun removeVoucherCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.REMOVE_VOUCHER_OK
            Status.UNKNOWN -> CartResultCode.REMOVE_VOUCHER_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.REMOVE_VOUCHER_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    private fun storeCreditsCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.STORE_CREDITS_OK
            Status.UNKNOWN -> CartResultCode.STORE_CREDITS_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.STORE_CREDITS_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    /**
     * There is no BAD_REQUEST branch here, so commonCode maps it to UNKNOWN; the same holds for
     * applyNewCreditCardCode.
     */
    private fun applyPaymentMethodCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.APPLY_PAYMENT_METHOD_OK
            Status.UNKNOWN -> CartResultCode.APPLY_PAYMENT_METHOD_UNKNOWN
            else -> commonCode(status)
        }
    }

    private fun applyNewCreditCardCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.APPLY_NEW_CREDIT_CARD_OK
            Status.UNKNOWN -> CartResultCode.APPLY_NEW_CREDIT_CARD_UNKNOWN
            else -> commonCode(status)
        }
    }

    private fun assignDeliveryOptionCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.ASSIGN_DELIVERY_OPTION_OK
            Status.UNKNOWN -> CartResultCode.ASSIGN_DELIVERY_OPTION_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.ASSIGN_DELIVERY_OPTION_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    private fun assignDeliveryAddressCode(status: Status): CartResultCode {
        return when (status) {
            Status.OK -> CartResultCode.ASSIGN_DELIVERY_ADDRESS_OK
            Status.UNKNOWN -> CartResultCode.ASSIGN_DELIVERY_ADDRESS_UNKNOWN
            Status.BAD_REQUEST -> CartResultCode.ASSIGN_DELIVERY_ADDRESS_BAD_REQUEST
            else -> commonCode(status)
        }
    }

    private fun createOrderCode(response: Response<*>): CartResultCode {
        val status = response.status
        return when (status) {
            Status.OK -> CartResultCode.CREATE_ORDER_OK
            Status.UNKNOWN -> CartResultCode.CREATE_ORDER_UNKNOWN
            // Payment-not-authorized is checked before out-of-stock, so a response flagged both
            // ways reports CREATE_ORDER_PAYMENT_NOT_AUTHORIZED.
            Status.BAD_REQUEST -> when {
                response.isPaymentNotAuthorized -> CartResultCode.CREATE_ORDER_PAYMENT_NOT_AUTHORIZED
                response.isProductOutOfStock -> CartResultCode.CREATE_ORDER_PRODUCT_OUT_OF_STOCK
                else -> CartResultCode.CREATE_ORDER_BAD_REQUEST
            }
            Status.UNAUTHORIZED -> CartResultCode.UNAUTHORIZED
            else -> commonCode(status)
        }
    }

    /**
     * NO_INTERNET and NO_CONNECTION both give NO_CONNECTION. Any status not listed here, including
     * a BAD_REQUEST that reached this point, gives UNKNOWN.
     */
    private fun commonCode(status: Status): CartResultCode {
        return when (status) {
            Status.UNAUTHORIZED -> CartResultCode.UNAUTHORIZED
            Status.NO_CONNECTION -> CartResultCode.NO_CONNECTION
            Status.TIMEOUT -> CartResultCode.TIMEOUT
            Status.NO_INTERNET -> CartResultCode.NO_CONNECTION
            else -> CartResultCode.UNKNOWN
        }
    }

    companion object {
        /**
         * Payment method name for new cards; toRecurrentCreditCardRequest uses its own literal for
         * saved cards.
         */
        val PAYMENT_METHOD = "adyen_cc"
    }
}
