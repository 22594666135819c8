/*
 * Builds ProductRecommendationManager directly through its constructor from a Boolean provider,
 * with no module in between.
 */
package amaro.amaroandroid.Areas.Products.recommedation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductRecommendationManager_Factory implements Factory<ProductRecommendationManager> {
  private final Provider<Boolean> isHybrisFlowProvider;

  public ProductRecommendationManager_Factory(Provider<Boolean> isHybrisFlowProvider) {
    this.isHybrisFlowProvider = isHybrisFlowProvider;
  }

  @Override
  public ProductRecommendationManager get() {
    // Reads the flag on every call, so each get() yields a new manager built from the provider's
    // current value.
    return newInstance(isHybrisFlowProvider.get());
  }

  public static ProductRecommendationManager_Factory create(
      Provider<Boolean> isHybrisFlowProvider) {
    return new ProductRecommendationManager_Factory(isHybrisFlowProvider);
  }

  public static ProductRecommendationManager newInstance(boolean isHybrisFlow) {
    // A constructor call never yields null, so no null check follows.
    return new ProductRecommendationManager(isHybrisFlow);
  }
}
