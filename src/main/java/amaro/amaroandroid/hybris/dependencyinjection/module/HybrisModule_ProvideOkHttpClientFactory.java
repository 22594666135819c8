/*
 * Supplies an OkHttpClient by calling HybrisModule.provideOkHttpClient and rejecting a null
 * result; the client it yields is what HybrisModule_ProvideRetrofitFactory reads from its provider
 * to build Retrofit.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HybrisModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final HybrisModule module;

    public HybrisModule_ProvideOkHttpClientFactory(HybrisModule module) {
        this.module = module;
    }

    public static HybrisModule_ProvideOkHttpClientFactory create(HybrisModule module) {
        return new HybrisModule_ProvideOkHttpClientFactory(module);
    }

    public static OkHttpClient provideOkHttpClient(HybrisModule instance) {
        OkHttpClient okHttpClient = instance.provideOkHttpClient();
        // Throws NullPointerException if the module returns null, so a null client never reaches
        // the Retrofit factory.
        Preconditions.checkNotNullFromProvides(okHttpClient);
        return okHttpClient;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(this.module);
    }
}
