/*
 * A Dagger factory that supplies the AddressActivityContract from the component's
 * getActivityContract. The constructor and create only store the component; the lookup happens in
 * get, and provide throws if the component returns null.
 */
package amaro.amaroandroid.Areas.Account.address;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressPresenterFactory implements Factory<AddressActivityContract> {
  private final AddressDependencies component;

  public AddressPresenterFactory(AddressDependencies component) {
    this.component = component;
  }

  @Override
  public AddressActivityContract get() {
    return provide(component);
  }

  public static AddressPresenterFactory create(AddressDependencies component) {
    return new AddressPresenterFactory(component);
  }

  public static AddressActivityContract provide(AddressDependencies component) {
    AddressActivityContract contract = component.getActivityContract();
    Preconditions.checkNotNullFromProvides(contract);
    return contract;
  }
}
