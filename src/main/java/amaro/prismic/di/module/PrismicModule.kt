/*
 * Provides the HTTP stack for the CMS: an OkHttpClient carrying ReferenceInterceptor, an
 * unqualified Retrofit built on it, and a separate "default" Retrofit on a plain OkHttpClient.
 * Both Retrofits read the base URL from the cms.url system property, falling back to the built-in
 * address.
 */
package amaro.prismic.di.module

import amaro.prismic.common.ReferenceInterceptor
import amaro.prismic.reference.api.ReferenceApi
import amaro.prismic.reference.cms.ReferenceCMS
import amaro.prismic.reference.cms.ReferenceCMSImpl
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class PrismicModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(
        referenceInterceptor: ReferenceInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(referenceInterceptor)
        .build()

    @Provides
    @Singleton
    @Named("default")
    fun provideDefaultRetrofit(): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient())
            .baseUrl(System.getProperty("cms.url", "https://cms.shop.example/api/"))
            .build()

    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .baseUrl(System.getProperty("cms.url", "https://cms.shop.example/api/"))
        .build()

    /**
     * ReferenceApi is created from the "default" Retrofit, so its requests skip
     * ReferenceInterceptor; APIs that inject the unqualified Retrofit go through it.
     */
    @Provides
    @Singleton
    fun provideReferenceApi(@Named("default") retrofit: Retrofit): ReferenceApi =
        retrofit.create(ReferenceApi::class.java)

    @Provides
    @Singleton
    fun provideReferenceCMS(referenceApi: ReferenceApi): ReferenceCMS =
        ReferenceCMSImpl(referenceApi)
}
