/*
 * A Dagger factory that supplies AddressAnalytics from the component. The lookup runs on each get,
 * and provide throws if the component returns null.
 */
package amaro.amaroandroid.Areas.Account.address;

import amaro.amaroandroid.Areas.Account.address.analytics.AddressAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressViewFactory implements Factory<AddressAnalytics> {
  private final AddressDependencies component;

  public AddressViewFactory(AddressDependencies component) {
    this.component = component;
  }

  @Override
  public AddressAnalytics get() {
    return provide(component);
  }

  public static AddressViewFactory create(AddressDependencies component) {
    return new AddressViewFactory(component);
  }

  public static AddressAnalytics provide(AddressDependencies component) {
    // The value returned by getAddressRepositoryProvider is used as the analytics object.
    AddressAnalytics analytics = component.getAddressRepositoryProvider();
    Preconditions.checkNotNullFromProvides(analytics);
    return analytics;
  }
}
