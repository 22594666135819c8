/*
 * Mirrors the AddressApi operations as suspend calls that take a refresh token alongside the
 * access token and return their results wrapped in OAuthResponse rather than a raw Retrofit
 * Response.
 */
package amaro.amaroandroid.hybris.address

import amaro.amaroandroid.hybris.common.Address
import amaro.amaroandroid.hybris.response.OAuthResponse

interface AddressRemote {

    suspend fun getAddresses(
        accessToken: String,
        userId: String,
        refreshToken: String
    ): OAuthResponse<AddressResponse>

    suspend fun insertAddress(
        accessToken: String, insertAddressRequest: InsertAddressRequest,
        userId: String, refreshToken: String
    ): OAuthResponse<Address>

    /**
     * Typed as AddressResponse, while the matching API call returns a raw ResponseBody;
     * removeAddress follows the same pattern.
     */
    suspend fun setDefaultAddress(
        accessToken: String, userId: String,
        addressId: String, refreshToken: String
    ): OAuthResponse<AddressResponse>

    suspend fun getAddress(
        accessToken: String, userId: String,
        addressId: String, refreshToken: String
    ): OAuthResponse<Address>

    suspend fun removeAddress(
        accessToken: String, userId: String, addressId: String,
        refreshToken: String
    ): OAuthResponse<AddressResponse>

    /**
     * Typed as Unit, so it carries no result value.
     */
    suspend fun updateAddress(
        accessToken: String, userId: String,
        insertAddressRequest: InsertAddressRequest, addressId: String, refreshToken: String
    ): OAuthResponse<Unit>

    suspend fun getAddressByPostalCode(
        accessToken: String,
        postalCode: String,
        refreshToken: String
    ): OAuthResponse<Address>
}
