/*
 * Supplies Retrofit by reading an OkHttpClient from its provider, passing it to
 * HybrisModule.provideRetrofit, then rejecting a null result. Each Api factory under RemoteModule
 * reads this Retrofit through a Provider<Retrofit>, so it sits between the HTTP client and the
 * service interfaces.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HybrisModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final HybrisModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public HybrisModule_ProvideRetrofitFactory(HybrisModule module,
                                               Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static HybrisModule_ProvideRetrofitFactory create(HybrisModule module,
                                                             Provider<OkHttpClient> okHttpClientProvider) {
        return new HybrisModule_ProvideRetrofitFactory(module, okHttpClientProvider);
    }

    public static Retrofit provideRetrofit(HybrisModule instance, OkHttpClient okHttpClient) {
        Retrofit retrofit = instance.provideRetrofit(okHttpClient);
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }

    @Override
    public Retrofit get() {
        // The client is read when get runs, not at construction; with no caching here, each call
        // repeats both steps.
        return provideRetrofit(this.module, this.okHttpClientProvider.get());
    }
}
