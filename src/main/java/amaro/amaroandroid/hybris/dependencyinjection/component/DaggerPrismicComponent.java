/*
 * Dagger component producing the Prismic Retrofit through a chain. A default Retrofit serves the
 * ReferenceApi, which feeds the ReferenceCMS. The ReferenceCMS is wrapped in a
 * ReferenceInterceptor installed in the OkHttpClient behind the returned Retrofit. The whole chain
 * is rebuilt on every retrofit() call, since no step is cached.
 */
package amaro.amaroandroid.hybris.dependencyinjection.component;

import amaro.prismic.common.ReferenceInterceptor;
import amaro.prismic.di.module.ReferenceApiFactory;
import amaro.prismic.di.module.ReferenceCMSFactory;
import amaro.prismic.di.module.PrismicModule;
import amaro.prismic.di.module.OkHttpClientFactory;
import amaro.prismic.di.module.RetrofitFactory;
import amaro.prismic.di.module.DefaultRetrofitFactory;
import amaro.prismic.reference.api.ReferenceApi;
import amaro.prismic.reference.cms.ReferenceCMS;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerPrismicComponent implements PrismicComponent {
  private final PrismicModule prismicModule;

  private DaggerPrismicComponent(PrismicModule prismicModule) {
    this.prismicModule = prismicModule;

  }

  public static PrismicComponent create() {
    return new Builder().build();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Entry point of the chain and the only public provision; DaggerCMSComponent consumes it through
   * PrismicComponent.retrofit().
   */
  @Override
  public Retrofit retrofit() {
    return RetrofitFactory.provideRetrofit(prismicModule, okHttpClient());
  }

  private OkHttpClient okHttpClient() {
    return OkHttpClientFactory.provideOkHttpClient(prismicModule, referenceInterceptor());
  }

  private ReferenceInterceptor referenceInterceptor() {
    return new ReferenceInterceptor(referenceCMS());
  }

  private ReferenceCMS referenceCMS() {
    return ReferenceCMSFactory.provideReferenceCMS(prismicModule, referenceApi());
  }

  /**
   * The reference API gets its own Retrofit, built from the module alone rather than from
   * okHttpClient(). It therefore sits outside the intercepted client that depends on it.
   */
  private ReferenceApi referenceApi() {
    return ReferenceApiFactory.provideReferenceApi(prismicModule, DefaultRetrofitFactory.provideDefaultRetrofit(prismicModule));
  }

  public static final class Builder {
    private PrismicModule prismicModule;

    private Builder() {
    }

    /**
     * Rejects null; the module is the only optional input of this component.
     */
    public Builder prismicModule(PrismicModule prismicModule) {
      this.prismicModule = Preconditions.checkNotNull(prismicModule);
      return this;
    }

    /**
     * An unset module defaults to a new PrismicModule, which is why create() works with no
     * arguments.
     */
    public PrismicComponent build() {
      if (prismicModule == null) {
        this.prismicModule = new PrismicModule();
      }
      return new DaggerPrismicComponent(prismicModule);
    }
  }
}
