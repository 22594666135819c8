/*
 * Supplies the add-address view by asking the AddAddressProvider module for it. get delegates to
 * the static provideAddress with the module fixed at construction. Nothing is cached here, so
 * repeated gets ask the module again.
 */
package amaro.amaroandroid.Areas.Account.address.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesAddressFactory implements Factory<AddAddressView> {
    private final AddAddressProvider module;

    public ProvidesAddressFactory(AddAddressProvider module) {
        this.module = module;
    }

    public static ProvidesAddressFactory create(AddAddressProvider module) {
        return new ProvidesAddressFactory(module);
    }

    /**
     * Asks the module for its view on every call and passes the result through Preconditions.checkNotNullFromProvides.
     */
    public static AddAddressView provideAddress(AddAddressProvider instance) {
        AddAddressView view = instance.getView();
        return Preconditions.checkNotNullFromProvides(view);
    }

    @Override
    public AddAddressView get() {
        return provideAddress(module);
    }
}
