/*
 * Builds a Retrofit instance when constructed, with Gson conversion, a fixed base URL and a
 * default OkHttp client, and has it generate a CartService proxy.
 */
package amaro.amaroandroid.cart

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * [RetrofitCartService] implementation of [CartService]
 */
class RetrofitCartService : CartService {
    private val retrofit: Retrofit = createRetrofit()
    /**
     * Must stay below retrofit, because property initializers run top to bottom and create needs
     * the built instance.
     */
    private val cartApi: CartService = retrofit.create(CartService::class.java)

    private fun createRetrofit(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.baseUrl("https://store.example/shop/api/")
        builder.callFactory(clientBuilder.build())

        return builder.build()
    }
}
