package amaro.amaroandroid.hybris.dependencyinjection.component;

import amaro.prismic.common.ReferenceInterceptor;
import amaro.prismic.di.module.ReferenceApiProvider;
import amaro.prismic.di.module.ReferenceCMSProvider;
import amaro.prismic.di.module.NetworkModule;
import amaro.prismic.di.module.OkHttpClientProvider;
import amaro.prismic.di.module.RetrofitFromClientProvider;
import amaro.prismic.di.module.RetrofitProvider;
import amaro.prismic.reference.api.ReferenceApi;
import amaro.prismic.reference.cms.ReferenceCMS;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Nothing is cached. Each retrofit() call rebuilds the whole chain below: reference API,
 * ReferenceCMS, interceptor, OkHttpClient, then the returned Retrofit.
 */
public final class DaggerPrismicComponent implements PrismicComponent {
  private final NetworkModule prismicModule;

  private DaggerPrismicComponent(NetworkModule prismicModule) {
    this.prismicModule = prismicModule;

  }

  public static PrismicComponent create() {
    return new Builder().build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Retrofit retrofit() {
    return RetrofitFromClientProvider.provideRetrofitFromClient(prismicModule, okHttpClient());
  }

  private OkHttpClient okHttpClient() {
    return OkHttpClientProvider.provideOkHttpClient(prismicModule, referenceInterceptor());
  }

  private ReferenceInterceptor referenceInterceptor() {
    return new ReferenceInterceptor(referenceCMS());
  }

  private ReferenceCMS referenceCMS() {
    return ReferenceCMSProvider.provideReferenceCMS(prismicModule, referenceApi());
  }

  /**
   * The reference API uses the Retrofit from RetrofitProvider, which is built without
   * okHttpClient(). The interceptor's own dependency therefore does not loop back through the
   * client it is added to.
   */
  private ReferenceApi referenceApi() {
    return ReferenceApiProvider.provideReferenceApi(prismicModule, RetrofitProvider.provideRetrofit(prismicModule));
  }

  public static final class Builder {
    private NetworkModule prismicModule;

    private Builder() {
    }

    public Builder prismicModule(NetworkModule prismicModule) {
      this.prismicModule = Preconditions.b(prismicModule);
      return this;
    }

    /**
     * An unset module defaults to a new NetworkModule, which is why create() works with no
     * arguments.
     */
    public PrismicComponent build() {
      if (prismicModule == null) {
        this.prismicModule = new NetworkModule();
      }
      return new DaggerPrismicComponent(prismicModule);
    }
  }
}
