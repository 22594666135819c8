/*
 * Declares Retrofit endpoints for a user's addresses in the store-br commerce web service:
 * listing, fetching, inserting, updating, deleting, marking as default, and looking up an address
 * by postal code. Every call is a suspend function that returns the raw Retrofit Response, so the
 * caller still gets status codes and error bodies. Every call sends the OAuth token as the
 * Authorization header value. The userId path segment is filled from the parameter named
 * userEmail.
 */
package amaro.amaroandroid.hybris.address

import amaro.amaroandroid.hybris.common.Address
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AddressApi {

    /**
     * The fields=FULL query sits in the path itself, so every call asks for full address data; the
     * list inside AddressResponse may still be null.
     */
    @GET("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses?fields=FULL")
     suspend fun getAddresses(
        @Header("Authorization") oAuthToken: String,
        @Path("userId") userEmail: String
    ): Response<AddressResponse>

    @POST("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses")
    suspend fun insertAddress(@Header("Authorization") oAuthToken: String,
                              @Path("userId") userEmail: String,
                              @Body request: InsertAddressRequest
    ): Response<Address>

    @GET("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses/{addressId}?fields=FULL")
    suspend fun getAddress(@Header("Authorization") oAuthToken: String,
                     @Path("userId") userEmail: String,
                     @Path("addressId") addressId: String
    ): Response<Address>

    /**
     * Returns a raw ResponseBody, leaving it to the caller to read or ignore the body.
     */
    @DELETE("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses/{addressId}")
    suspend fun removeAddress(@Header("Authorization") oAuthToken: String,
                              @Path("userId") userEmail: String,
                              @Path("addressId") addressId: String
    ): Response<ResponseBody>

    @PATCH("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses/{addressId}")
    suspend fun updateAddress(@Header("Authorization") oAuthToken: String,
                              @Path("userId") userEmail: String,
                              @Path("addressId") addressId: String,
                              @Body request: InsertAddressRequest
    ): Response<ResponseBody>

    /**
     * Uses the same PATCH path as updateAddress; Kotlin fills the body with
     * UpdateDefaultAddressRequest(), whose flag is true, when the caller omits it.
     */
    @PATCH("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses/{addressId}")
    suspend fun setDefaultAddress(@Header("Authorization") oAuthToken: String,
                                  @Path("userId") userEmail: String,
                                  @Path("addressId") addressId: String,
                                  @Body updateDefaultAddressRequest: UpdateDefaultAddressRequest = UpdateDefaultAddressRequest()
    ): Response<ResponseBody>

    /**
     * The postal code goes in the param query value, and the path is not scoped to any user.
     */
    @GET("/storeecpcommercewebservices/v2/store-br/tms/address?fields=FULL")
    suspend fun getAddressByPostalCode(@Header("Authorization") oAuthToken: String,
                                 @Query("param") zipCode: String
    ): Response<Address>
}
