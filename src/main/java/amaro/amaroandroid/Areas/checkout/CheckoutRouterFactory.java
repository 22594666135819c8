/*
 * A Dagger factory that asks the module for the CheckoutContainer and fails with
 * NullPointerException if the module returns null; it needs no other dependencies.
 */
package amaro.amaroandroid.Areas.checkout;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class CheckoutRouterFactory implements Factory<CheckoutContainer> {
  private final CheckoutModule module;

  public CheckoutRouterFactory(CheckoutModule module) {
    this.module = module;
  }

  @Override
  public CheckoutContainer get() {
    // Nothing is cached here; DaggerCheckoutComponent wraps this factory in DoubleCheck to keep
    // one container.
    return provideRouter(module);
  }

  public static CheckoutRouterFactory create(CheckoutModule module) {
    return new CheckoutRouterFactory(module);
  }

  public static CheckoutContainer provideRouter(CheckoutModule instance) {
    CheckoutContainer container = instance.provideCheckoutContainer();
    Preconditions.checkNotNullFromProvides(container);
    return container;
  }
}
