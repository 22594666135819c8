/*
 * Builds the HTTP stack for the shop backend. First an OkHttpClient is built, and it always
 * carries a common-header interceptor. A network logger is added only when the remote config flag
 * is set. That client is then passed into provideRetrofit, which adds Gson conversion and the base
 * URL, so the two provide calls must run in that order.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module

import amaro.amaroandroid.hybris.interceptor.CommonHeaderInterceptor
import amaro.amaroandroid.hybris.interceptor.NetworkLoggerInterceptor
import amaro.amaroandroid.hybris.remoteconfig.RemoteConfigManager
import android.annotation.SuppressLint
import android.util.Log
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HybrisModule {
  /**
   * Read through this reference each time a client is built, so the flag's value at that moment
   * decides whether logging is attached.
   */
  private val remoteConfig = RemoteConfigManager

  @Suppress("CustomX509TrustManager", "TooGenericExceptionCaught")
  private fun OkHttpClient.Builder.getUnsafeOkHttpClient() {
    try {
      // Create a trust manager that does not validate certificate chains
      val trustAllCertificates = arrayOf<TrustManager>(
        object : X509TrustManager {
          @SuppressLint("TrustAllX509TrustManager")
          override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            // Do Nothing
          }

          @SuppressLint("TrustAllX509TrustManager")
          override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            // Do Nothing
          }

          override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
          }
        }
      )

      // Install the all-trusting trust manager
      val sslContext = SSLContext.getInstance("SSL").apply {
        init(null, trustAllCertificates, SecureRandom())
      }

      // Create an ssl socket factory with our all-trusting manager
      val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory

      this.sslSocketFactory(sslSocketFactory, trustAllCertificates[0] as X509TrustManager)
      this.hostnameVerifier(HostnameVerifier { _, _ -> true })
    } catch (e: Exception) {
      Log.w("OkHttpClient", e)
    }
  }

  /**
   * Interceptors run in the order they are added, so the common headers are set before the logger
   * sees the request.
   */
  fun provideOkHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
      .addInterceptor(CommonHeaderInterceptor())

    // When the flag is off, the client carries only the header interceptor.
    if (remoteConfig.isNetworkLogEnabled) {
      builder.addInterceptor(NetworkLoggerInterceptor())
    }

    return builder.build()
  }

  fun provideRetrofit(
    okHttpClient: OkHttpClient
  ): Retrofit {
    // The base URL comes from the shop.url system property when it is set and otherwise from a
    // fixed default; Retrofit's build rejects a malformed URL.
    return Retrofit.Builder()
      .addConverterFactory(GsonConverterFactory.create())
      .client(okHttpClient)
      .baseUrl(System.getProperty("shop.url", "https://api.hybris.example"))
      .build()
  }
}
