/*
 * Loads, changes and looks up a user's delivery addresses through a remote service and publishes
 * the results on Rx subjects and a loading-status channel. Every remote request runs in a
 * coroutine started by coroutineManager. Most requests go through userCall or callWithArgument,
 * which receive a status mapper, a body mapper and, where one is given, the subject that should
 * receive the body. Three streams carry data out: the inherited stateSubject holds the address
 * list, addressSubject holds the last single address looked up by id or postal code, and
 * addressEvents pushes inserted or preselected addresses. Insert and update read addressSubject
 * first, so a lookup must have filled it before either can send a request.
 */
package amaro.amaroandroid.data.address

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.callWithArgument
import amaro.amaroandroid.data.userCall
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.completeWithValue
import amaro.amaroandroid.data.common.handleResponse
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.text.removeDashes
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.token.handleTokenCall
import amaro.amaroandroid.hybris.address.AddressRemote
import amaro.amaroandroid.hybris.address.AddressResponse
import amaro.amaroandroid.hybris.address.InsertAddressRequest
import amaro.amaroandroid.hybris.response.OAuthResponse
import amaro.amaroandroid.hybris.response.Status
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class AddressRepositoryImpl(
    private val remote: AddressRemote,
    private val userPrefDataSource: UserPrefDataSource,
    private val tokenPrefDataSource: TokenDataSource,
    loadingStatusManager: LoadingStatus<AddressResult>,
    private val coroutineManager: CoroutineManager
) : BaseRepository<List<Address>, AddressResult>(loadingStatusManager),
    AddressRepository {

    /**
     * Keeps the latest single address from loadAddress or searchByPostalCode. As a BehaviorSubject
     * it replays that value to new subscribers of observeSelectedAddress, and
     * insertOrUpdateAddress reads it through value.
     */
    private val addressSubject = BehaviorSubject.create<Address>()
    /**
     * Carries one-off address events from inserts and from loadAddressByPostalCodeOrId. A
     * PublishSubject delivers only to observers subscribed at the moment of onNext, so late
     * subscribers of observeAddress miss earlier events.
     */
    private val addressEvents = PublishSubject.create<Address>()

    override fun insertAddress(
        firstName: String,
        lastName: String,
        address: String,
        number: String,
        neighborhood: String,
        zipCode: String,
        complement: String,
        phone: String
    ) {
        // A null addressId is what routes insertOrUpdateAddress to the insert request instead of
        // the update.
        insertOrUpdateAddress(
            firstName,
            lastName,
            address,
            number,
            neighborhood,
            zipCode,
            complement,
            phone,
            addressId = null
        )
    }

    /**
     * Fetches one address by id for the signed-in user. The lambda receives email, access and
     * refresh from userCall, and the mapped body is handed to addressSubject.
     */
    override fun loadAddress(addressId: String) {
        coroutineManager.launch {
            userCall(
                userPrefDataSource = userPrefDataSource,
                tokenDataSource = tokenPrefDataSource,
                responseMapper = {
                    mapResult(AddressOperation.LOAD_ADDRESS_BY_ID, it.status)
                },
                bodyProvider = {
                    it.toAddress()
                },
                continuation = addressSubject
            ) { email, access, refresh ->
                remote.getAddress(addressId, email, access, refresh)
            }
        }
    }

    /**
     * Uses only tokens, not the user email, so it goes through callWithArgument rather than
     * userCall. The postal code is also passed to toAddress, and the result goes to
     * addressSubject, which later gates insert and update.
     */
    override fun searchByPostalCode(postalCode: String) {
        coroutineManager.launch {
            callWithArgument(
                tokenDataSource = tokenPrefDataSource,
                responseMapper = {
                    mapResult(AddressOperation.SEARCH_ZIPCODE, it.status)
                },
                bodyProvider = {
                    it.toAddress(postalCode)
                },
                continuation = addressSubject,
                request = { access, refresh ->
                    remote.getAddressByPostalCode(access, refresh, postalCode)
                }
            )
        }
    }

    /**
     * Returns the BehaviorSubject itself as an Observable, so a subscriber immediately gets the
     * last looked-up address if one exists.
     */
    override fun observeSelectedAddress(): Observable<Address> {
        return addressSubject
    }

    /**
     * stateSubject is inherited from BaseRepository and is replaced by every commonCall response.
     */
    override fun observeAddresses(): Observable<List<Address>> {
        return stateSubject
    }

    /**
     * Loads the full list and picks one address to preselect. It calls handleTokenCall directly
     * instead of userCall and publishes the pick on addressEvents, leaving stateSubject untouched.
     */
    override fun loadAddressByPostalCodeOrId(postalCodeOrId: String?) {
        coroutineManager.launch {
            // Raised before the request. Each branch below ends by completing the status with a
            // result.
            loadingStatusManager.setLoading(true)
            val email = userPrefDataSource.getUserEmail() ?: ""
            val response = handleTokenCall(tokenPrefDataSource) { access, refresh ->
                remote.getAddresses(email, access, refresh)
            }
            // The safe-call chain turns a null wrapper, null value or null addresses list into
            // null, and that case reports LOAD_ADDRESS_UNKNOWN below.
            val addresses = loadingStatusManager.handleResponse(response) {
                mapResult(AddressOperation.LOAD, response.status)
            }?.value?.addresses
            if (addresses == null) {
                loadingStatusManager.completeWithValue(AddressResult.LOAD_ADDRESS_UNKNOWN)
            }
            if (addresses != null) {
                if (addresses.isNotEmpty()) {
                    // Matching postal code or id first, then the default address, then the first one
                    val found = addresses.firstOrNull { it.postalCode == postalCodeOrId || it.id == postalCodeOrId }
                        ?: addresses.firstOrNull { it.defaultAddress }
                    // Example: with entries A then B, where only B is default and neither postal
                    // code nor id equals the argument, B is emitted; if none is default, A is. A
                    // null argument still matches an entry whose postalCode or id is null.
                    emitAddressResult((found ?: addresses.first()).toAddress(), AddressResult.LOAD_ADDRESS_OK)
                } else {
                    // An empty but non-null list reports LOAD_ADDRESS_EMPTY_LIST and emits no
                    // address.
                    loadingStatusManager.completeWithValue(AddressResult.LOAD_ADDRESS_EMPTY_LIST)
                }
            }
        }
    }

    override fun observeAddress(): Observable<Address> {
        return addressEvents
    }

    /**
     * Set default, remove and load share commonCall, so each replaces the list in stateSubject
     * with the list the server returns, not only a status.
     */
    override fun setDefaultAddress(addressId: String) {
        commonCall(AddressOperation.SET_DEFAULT) { email, access, refresh ->
            remote.setDefaultAddress(email, addressId, access, refresh)
        }
    }

    override fun removeAddress(addressId: String) {
        commonCall(AddressOperation.REMOVE) { email, access, refresh ->
            remote.removeAddress(email, addressId, access, refresh)
        }
    }

    override fun loadAddresses() {
        commonCall(AddressOperation.LOAD) { email, access, refresh ->
            remote.getAddresses(email, access, refresh)
        }
    }

    override fun updateAddress(
        addressId: String,
        firstName: String,
        lastName: String,
        address: String,
        number: String,
        neighborhood: String,
        zipCode: String,
        complement: String,
        phone: String
    ) {
        insertOrUpdateAddress(
            firstName,
            lastName,
            address,
            number,
            neighborhood,
            zipCode,
            complement,
            phone,
            addressId
        )
    }

    /**
     * Insert results go to addressEvents, so observers of observeAddress see the created address
     * while addressSubject keeps the looked-up one.
     */
    private fun callInsertAddress(request: InsertAddressRequest) {
        coroutineManager.launch {
            userCall(
                userPrefDataSource = userPrefDataSource,
                tokenDataSource = tokenPrefDataSource,
                responseMapper = {
                    mapResult(AddressOperation.INSERT, it.status)
                },
                bodyProvider = {
                    it.toAddress()
                },
                continuation = addressEvents
            ) { email, access, refresh ->
                remote.insertAddress(email, request, access, refresh)
            }
        }

    }

    /**
     * Reuses the request built for insert and maps statuses to UPDATE results. Its body provider
     * returns the current list in stateSubject rather than converting the response.
     */
    private fun callUpdateAddress(addressId: String, request: InsertAddressRequest) {
        coroutineManager.launch {
            userCall(
                userPrefDataSource = userPrefDataSource,
                tokenDataSource = tokenPrefDataSource,
                responseMapper = {
                    mapResult(AddressOperation.UPDATE, it.status)
                },
                bodyProvider = {
                    stateSubject.value
                }
            ) { email, access, refresh ->
                remote.updateAddress(addressId, email, request, access, refresh)
            }
        }
    }

    /**
     * The call lambda receives email, access and refresh in that order, matching the remote
     * methods it wraps. The response's addresses are converted with toAddresses and handed to
     * stateSubject, and a null list stays null.
     */
    private fun commonCall(
        operation: AddressOperation,
        call: suspend (String, String, String) -> OAuthResponse<AddressResponse>
    ) {
        coroutineManager.launch {
            userCall(
                userPrefDataSource = userPrefDataSource,
                tokenDataSource = tokenPrefDataSource,
                responseMapper = {
                    mapResult(operation, it.status)
                },
                bodyProvider = {
                    it.addresses?.toAddresses()
                },
                continuation = stateSubject,
                oauthCall = call
            )
        }
    }

    /**
     * Pushes the address before completing the status, so a subscribed listener reacting to
     * LOAD_ADDRESS_OK has already received the address on addressEvents.
     */
    private fun emitAddressResult(address: Address, result: AddressResult) {
        addressEvents.onNext(address)
        loadingStatusManager.completeWithValue(result)
    }

    /**
     * Example: (REMOVE, OK) gives REMOVE_OK, (REMOVE, BAD_REQUEST) gives REMOVE_UNKNOWN and
     * (REMOVE, FORBIDDEN) gives UNAUTHORIZED. SEARCH_ZIPCODE skips the shared table, so
     * (SEARCH_ZIPCODE, TIMEOUT) yields SEARCH_POSTAL_CODE_UNKNOWN instead of TIMEOUT.
     */
    private fun mapResult(operation: AddressOperation, status: Status): AddressResult {
        if (operation == AddressOperation.SEARCH_ZIPCODE) {
            return mapSearchStatus(status)
        } else {
            // Only OK, BAD_REQUEST and UNKNOWN get operation-specific results. Token,
            // connection and timeout statuses map to the same result for every operation. This
            // `when` is an expression over Status, so a new Status value needs a branch here.
            return when (status) {
                Status.OK,
                Status.BAD_REQUEST,
                Status.UNKNOWN -> {
                    when (operation) {
                        AddressOperation.LOAD -> mapLoadStatus(status)
                        AddressOperation.SET_DEFAULT -> mapSelectStatus(status)
                        AddressOperation.INSERT -> mapInsertStatus(status)
                        AddressOperation.REMOVE -> mapRemoveStatus(status)
                        AddressOperation.LOAD_ADDRESS_BY_ID -> mapLoadByIdStatus(status)
                        AddressOperation.UPDATE -> mapUpdateStatus(status)
                        else -> AddressResult.UNKNOWN
                    }
                }
                Status.UNAUTHORIZED,
                Status.FORBIDDEN -> AddressResult.UNAUTHORIZED
                Status.NO_CONNECTION,
                Status.NO_INTERNET -> AddressResult.NO_CONNECTION
                Status.TIMEOUT -> AddressResult.TIMEOUT
            }
        }
    }

    /**
     * Each per-operation mapper treats only OK as success. BAD_REQUEST and UNKNOWN, and for search
     * every other status too, become that operation's UNKNOWN result.
     */
    private fun mapInsertStatus(status: Status): AddressResult {
        return when (status) {
            Status.OK -> AddressResult.INSERT_OK
            else -> AddressResult.INSERT_UNKNOWN
        }
    }

    private fun mapLoadByIdStatus(status: Status): AddressResult {
        return when (status) {
            Status.OK -> AddressResult.LOAD_ADDRESS_BY_ID_OK
            else -> AddressResult.LOAD_ADDRESS_ID_UNKNOWN
        }
    }

    private fun mapLoadStatus(status: Status): AddressResult {
        return when (status) {
            Status.OK -> AddressResult.LOAD_ADDRESS_OK
            else -> AddressResult.LOAD_ADDRESS_UNKNOWN
        }
    }

    private fun mapRemoveStatus(status: Status): AddressResult {
        return when (status) {
            Status.OK -> AddressResult.REMOVE_OK
            else -> AddressResult.REMOVE_UNKNOWN
        }
    }

    private fun mapSelectStatus(status: Status): AddressResult {
        return when (status) {
            Status.OK -> AddressResult.SELECT_ADDRESS_OK
            else -> AddressResult.SELECT_ADDRESS_UNKNOWN
        }
    }

    private fun mapUpdateStatus(status: Status): AddressResult {
        return when (status) {
            Status.OK -> AddressResult.UPDATE_OK
            else -> AddressResult.UPDATE_UNKNOWN
        }
    }

    private fun mapSearchStatus(status: Status): AddressResult {
        return when (status) {
            Status.OK -> AddressResult.SEARCH_POSTAL_CODE_OK
            else -> AddressResult.SEARCH_POSTAL_CODE_UNKNOWN
        }
    }

    /**
     * Builds one request for both insert and update from the form fields plus values held in
     * addressSubject. If that subject is empty or lacks documentNumber or state, no request is
     * sent and POSTAL_CODE_NOT_FOUND is reported.
     */
    private fun insertOrUpdateAddress(
        firstName: String,
        lastName: String,
        address: String,
        number: String,
        neighborhood: String,
        zipCode: String,
        complement: String,
        phone: String,
        addressId: String?
    ) {
        val state = addressSubject.value

        if (state == null || state.documentNumber == null || state.state == null) {
            loadingStatusManager.completeWithValue(AddressResult.POSTAL_CODE_NOT_FOUND)
        } else if (state.email.removeDashes() != zipCode.removeDashes()) {
            loadingStatusManager.completeWithValue(AddressResult.POSTAL_CODE_NOT_FOUND)
        } else {
            // Country fields are fixed to Brazil, and the region code prefixes BR- to the stored
            // state, so a state of SP becomes BR-SP.
            val request = InsertAddressRequest(
                streetName = address,
                neighborhood = neighborhood,
                postalCode = zipCode,
                streetNumber = number,
                phone = phone,
                town = state.documentNumber,
                complement = complement,
                firstName = firstName,
                lastName = lastName,
                countryIsoCode = "BR",
                countryName = "Brasil",
                regionIsoCode = "BR-" + state.state
            )
            // Both paths launch their own coroutine, so this method returns before the request
            // completes.
            if (addressId == null) {
                callInsertAddress(request)
            } else {
                callUpdateAddress(addressId, request)
            }

        }
    }

    /**
     * Names the request kind passed to mapResult, which picks the status-to-result table from it.
     * SEARCH_ZIPCODE is checked before the shared table, and every other kind has its own success
     * and unknown results.
     */
    enum class AddressOperation {
        LOAD,
        SET_DEFAULT,
        INSERT,
        REMOVE,
        SEARCH_ZIPCODE,
        LOAD_ADDRESS_BY_ID,
        UPDATE
    }
}
