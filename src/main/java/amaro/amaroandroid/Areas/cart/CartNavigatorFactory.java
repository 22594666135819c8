/*
 * Supplies the LogoutListener by reading the module's getLogoutContract() on each get(). The
 * module owns the listener, and this factory adds only a null check.
 */
package amaro.amaroandroid.Areas.cart;

import amaro.amaroandroid.Areas.LogoutListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartNavigatorFactory implements Factory<LogoutListener> {
  private final CartViewModelProvider module;

  public CartNavigatorFactory(CartViewModelProvider module) {
    this.module = module;
  }

  public static CartNavigatorFactory create(CartViewModelProvider module) {
    return new CartNavigatorFactory(module);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
   * missing listener fails at injection rather than later.
   */
  public static LogoutListener provideNavigator(CartViewModelProvider module) {
    return Preconditions.checkNotNullFromProvides(module.getLogoutContract());
  }

  @Override
  public LogoutListener get() {
    return provideNavigator(module);
  }
}
