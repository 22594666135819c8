/*
 * Implements the address remote on top of AddressApi, passing the two OAuth parameters of each
 * method to handleOAuthCall from OAuthRemote, whose lambda receives the token used for the API
 * call. Single reads and inserts return that wrapped result directly. Removal and set-default run
 * their call, then load the full list again through getAddresses so the caller gets the current
 * addresses. Update keeps only the outcome by mapping its value to null.
 */
package amaro.amaroandroid.hybris.address

import amaro.amaroandroid.hybris.common.Address
import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse
import okhttp3.ResponseBody
import kotlin.collections.emptyList

/**
 * oAuthApi is only handed to OAuthRemote and is not stored here; all address calls go through api.
 */
internal class AddressRemoteImpl(
    private val api: AddressApi,
    oAuthApi: OAuthApi
) : OAuthRemote(oAuthApi), AddressRemote {

    override suspend fun getAddress(
        addressId: String,
        userEmail: String,
        oAuthParam1: String,
        oAuthParam2: String
    ): OAuthResponse<Address> = handleOAuthCall(oAuthParam1, oAuthParam2) { oAuthToken ->
        api.getAddress(
            oAuthToken = oAuthToken,
            userEmail = userEmail,
            addressId = addressId
        )
    }

    /**
     * Unlike the other calls, this lookup sends no user email, only the token and the zip code.
     */
    override suspend fun getAddressByPostalCode(
        oAuthParam1: String,
        oAuthParam2: String,
        zipCode: String
    ): OAuthResponse<Address> = handleOAuthCall(oAuthParam1, oAuthParam2) { oAuthToken ->
        api.getAddressByPostalCode(
            oAuthToken = oAuthToken,
            zipCode = zipCode
        )
    }

    override suspend fun getAddresses(
        userEmail: String,
        oAuthParam1: String,
        oAuthParam2: String
    ): OAuthResponse<AddressResponse> {
        // Runs the list request first; the result is then checked before it is returned.
        val addressResponse = handleOAuthCall(oAuthParam1, oAuthParam2) { oAuthToken ->
            api.getAddresses(
                oAuthToken = oAuthToken,
                userEmail = userEmail
            )
        }
        // A successful response without an address list becomes an empty list
        return if (addressResponse.isSuccessful && addressResponse.value?.addresses == null) {
            addressResponse.mapOAuth(AddressResponse(emptyList()))
        } else {
            // Failed responses are returned as they are, even with a null value, so callers must
            // check isSuccessful before reading addresses.
            addressResponse
        }
    }

    override suspend fun insertAddress(
        userEmail: String,
        request: InsertAddressRequest,
        oAuthParam1: String,
        oAuthParam2: String
    ): OAuthResponse<Address> = handleOAuthCall(oAuthParam1, oAuthParam2) { oAuthToken ->
        api.insertAddress(
            oAuthToken = oAuthToken,
            request = request,
            userEmail = userEmail
        )
    }

    // Reloads the address list after a change
    private suspend fun OAuthResponse<ResponseBody>.mapToAddressResponse(
        userEmail: String,
        oAuthParam1: String,
        oAuthParam2: String
    ): OAuthResponse<AddressResponse> = alsoHandleAnotherOAuthCall(
        oAuthParam1 = oAuthParam1,
        oAuthParam2 = oAuthParam2
    ) { otherOAuthParam1, otherOAuthParam2 ->
        getAddresses(
            userEmail = userEmail,
            oAuthParam1 = otherOAuthParam1,
            oAuthParam2 = otherOAuthParam2
        )
    }

    /**
     * Returns the address list rather than the removed address, built by mapToAddressResponse.
     */
    override suspend fun removeAddress(
        userEmail: String,
        addressId: String,
        oAuthParam1: String,
        oAuthParam2: String
    ): OAuthResponse<AddressResponse> {
        val addressRemoverResponse = handleOAuthCall(oAuthParam1, oAuthParam2) { oAuthToken ->
            api.removeAddress(
                oAuthToken = oAuthToken,
                userEmail = userEmail,
                addressId = addressId
            )
        }
        // The removal body is not read; the list comes from a second getAddresses call, made with
        // the parameters alsoHandleAnotherOAuthCall passes to its lambda rather than the original
        // ones, so that call also gets the null-to-empty step.
        return addressRemoverResponse.mapToAddressResponse(
            userEmail = userEmail,
            oAuthParam1 = oAuthParam1,
            oAuthParam2 = oAuthParam2
        )
    }

    override suspend fun setDefaultAddress(
        userEmail: String,
        addressId: String,
        oAuthParam1: String,
        oAuthParam2: String
    ): OAuthResponse<AddressResponse> {
        val addressSetterResponse = handleOAuthCall(oAuthParam1, oAuthParam2) { oAuthToken ->
            api.setDefaultAddress(
                oAuthToken = oAuthToken,
                userEmail = userEmail,
                addressId = addressId
            )
        }
        // Follows the same reload path as removal, so the returned list shows the new default.
        return addressSetterResponse.mapToAddressResponse(
            userEmail = userEmail,
            oAuthParam1 = oAuthParam1,
            oAuthParam2 = oAuthParam2
        )
    }

    /**
     * Takes the same InsertAddressRequest type as insertAddress.
     */
    override suspend fun updateAddress(
        addressId: String,
        userEmail: String,
        request: InsertAddressRequest,
        oAuthParam1: String,
        oAuthParam2: String
    ): OAuthResponse<Unit> {
        val addressAddressUpdateResponse = handleOAuthCall(oAuthParam1, oAuthParam2) { oAuthToken ->
            api.updateAddress(
                addressId = addressId,
                userEmail = userEmail,
                request = request,
                oAuthToken = oAuthToken
            )
        }
        // The value is replaced with null, so callers receive no address back, only the rest of
        // the response.
        return addressAddressUpdateResponse.mapOAuth(null)
    }
}
