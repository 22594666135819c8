/*
 * Dagger component that exposes one Retrofit for the hybris API. HybrisModule factories build it
 * on top of an OkHttpClient also made by that module. create() is shorthand for a builder with the
 * default module.
 */
package amaro.amaroandroid.hybris.dependencyinjection.component;

import amaro.amaroandroid.hybris.dependencyinjection.module.HybrisModule;
import amaro.amaroandroid.hybris.dependencyinjection.module.HybrisModule_ProvideOkHttpClientFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.HybrisModule_ProvideRetrofitFactory;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerHybrisComponent implements HybrisComponent {
  private final HybrisModule hybrisModule;

  private DaggerHybrisComponent(HybrisModule hybrisModule) {
    this.hybrisModule = hybrisModule;

  }

  public static HybrisComponent create() {
    return new Builder().build();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * There is no scoping: each call builds a new OkHttpClient and a new Retrofit, so callers should
   * hold on to the result rather than call repeatedly.
   */
  @Override
  public Retrofit retrofit() {
    return HybrisModule_ProvideRetrofitFactory.provideRetrofit(hybrisModule, HybrisModule_ProvideOkHttpClientFactory.provideOkHttpClient(hybrisModule));
  }

  public static final class Builder {
    private HybrisModule hybrisModule;

    private Builder() {
    }

    /**
     * Rejects null; leave it unset to get a new HybrisModule.
     */
    public Builder hybrisModule(HybrisModule hybrisModule) {
      this.hybrisModule = Preconditions.checkNotNull(hybrisModule);
      return this;
    }

    public HybrisComponent build() {
      if (hybrisModule == null) {
        this.hybrisModule = new HybrisModule();
      }
      return new DaggerHybrisComponent(hybrisModule);
    }
  }
}
