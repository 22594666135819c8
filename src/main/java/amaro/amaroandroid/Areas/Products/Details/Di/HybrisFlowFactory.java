/*
 * Produces the flag by calling ViewModelModule.isCartEnabled with the Context from the provider.
 * Each get() asks the module again.
 */
package amaro.amaroandroid.Areas.Products.Details.Di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybrisFlowFactory implements Factory<Boolean> {
  private final ViewModelModule module;

  private final Provider<Context> context;

  public HybrisFlowFactory(ViewModelModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public Boolean get() {
    // The primitive result is boxed to Boolean here, so get() never returns null.
    return provideHybrisFlow(module, context.get());
  }

  public static HybrisFlowFactory create(ViewModelModule module,
      Provider<Context> context) {
    return new HybrisFlowFactory(module, context);
  }

  public static boolean provideHybrisFlow(ViewModelModule instance, Context context) {
    // No null check is needed because the return type is primitive.
    return instance.isCartEnabled(context);
  }
}
