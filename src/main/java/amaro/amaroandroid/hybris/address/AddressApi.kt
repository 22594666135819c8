package amaro.amaroandroid.hybris.address

import amaro.amaroandroid.hybris.common.Address
import m.h0
import amaro.amaroandroid.hybris.response.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Authorization header value is sent exactly as given; no scheme prefix is added here.
 */
interface AddressApi {

    /**
     * fields=FULL is fixed in the path string, so callers cannot ask for another field set.
     */
    @GET("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses?fields=FULL")
     suspend fun getAddresses(
        @Header("Authorization") accessToken: String,
        @Path("userId") userId: String
    ): Response<AddressResponse>

    @POST("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses")
    suspend fun insertAddress(@Header("Authorization") accessToken: String,
                              @Path("userId") userId: String,
                              @Body insertAddressRequest: InsertAddressRequest
    ): Response<Address>

    @GET("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses/{addressId}?fields=FULL")
    suspend fun getAddress(@Header("Authorization") accessToken: String,
                     @Path("userId") userId: String,
                     @Path("addressId") addressId: String
    ): Response<Address>

    @DELETE("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses/{addressId}")
    suspend fun removeAddress(@Header("Authorization") accessToken: String,
                              @Path("userId") userId: String,
                              @Path("addressId") addressId: String
    ): Response<h0>

    /**
     * updateAddress and setDefaultAddress share this PATCH path; only the body differs.
     */
    @PATCH("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses/{addressId}")
    suspend fun updateAddress(@Header("Authorization") accessToken: String,
                              @Path("userId") userId: String,
                              @Path("addressId") addressId: String,
                              @Body insertAddressRequest: InsertAddressRequest
    ): Response<h0>

    /**
     * Same PATCH path as updateAddress; the default body sends defaultAddress = true, so callers
     * may omit it.
     */
    @PATCH("/storeecpcommercewebservices/v2/store-br/users/{userId}/addresses/{addressId}")
    suspend fun setDefaultAddress(@Header("Authorization") accessToken: String,
                                  @Path("userId") userId: String,
                                  @Path("addressId") addressId: String,
                                  @Body updateDefaultAddressRequest: UpdateDefaultAddressRequest = UpdateDefaultAddressRequest()
    ): Response<h0>

    /**
     * The postal code goes in the query parameter "param", and unlike the other calls the path has
     * no userId.
     */
    @GET("/storeecpcommercewebservices/v2/store-br/tms/address?fields=FULL")
    suspend fun getAddressByPostalCode(@Header("Authorization") accessToken: String,
                                 @Query("param") param: String
    ): Response<Address>
}
