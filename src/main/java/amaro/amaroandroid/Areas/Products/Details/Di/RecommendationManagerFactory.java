/*
 * Builds a ProductRecommendationManager through ViewModelModule.createRecommendationManager,
 * taking the flag from a Boolean provider. In DaggerProductDetailsComponent that provider is
 * HybrisFlowFactory wrapped in DoubleCheck.
 */
package amaro.amaroandroid.Areas.Products.Details.Di;

import amaro.amaroandroid.Areas.Products.recommedation.ProductRecommendationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecommendationManagerFactory implements Factory<ProductRecommendationManager> {
  private final ViewModelModule module;

  private final Provider<Boolean> isHybrisFlow;

  public RecommendationManagerFactory(ViewModelModule module,
      Provider<Boolean> isHybrisFlow) {
    this.module = module;
    this.isHybrisFlow = isHybrisFlow;
  }

  @Override
  public ProductRecommendationManager get() {
    // Unboxing would throw NullPointerException if the provider returned null. HybrisFlowFactory
    // boxes a primitive, so that cannot happen with it.
    return provideRecommendationManager(module, isHybrisFlow.get());
  }

  public static RecommendationManagerFactory create(ViewModelModule module,
      Provider<Boolean> isHybrisFlow) {
    return new RecommendationManagerFactory(module, isHybrisFlow);
  }

  public static ProductRecommendationManager provideRecommendationManager(ViewModelModule instance,
      boolean isHybrisFlow) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createRecommendationManager(isHybrisFlow));
  }
}
