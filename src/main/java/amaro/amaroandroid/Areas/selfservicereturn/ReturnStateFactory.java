/*
 * Holds the two providers it is given and reads both on every get(). Nothing here caches, so any
 * sharing depends on the providers themselves and on wrappers placed around this factory.
 */
package amaro.amaroandroid.Areas.selfservicereturn;

import javax.inject.Provider;

import dagger.internal.Factory;

import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.selfservicereturn.ReturnView;

/**
 * Builds a new SelfServiceReturnViewModel2 on each get() from the return view and address repository
 * providers.
 */
public final class ReturnStateFactory implements Factory<SelfServiceReturnViewModel2> {
    private final Provider<AddressRepository> addressProvider;
    private final Provider<ReturnView> returnStatusProvider;
    @Override
    public SelfServiceReturnViewModel2 get() {
        // The return view is resolved before the address repository, so a provider that throws
        // stops construction before the second one is read.
        return ReturnStateFactory.createState(
            (ReturnView)this.returnStatusProvider.get(), (AddressRepository)this.addressProvider.get()
        );
    }
    /**
     * The constructor and create take the return view provider first while the fields are declared
     * in the opposite order; the two providers have different types, so a swap would not compile.
     */
    public ReturnStateFactory(Provider<ReturnView> returnStatusProvider, Provider<AddressRepository> addressProvider) {
        this.returnStatusProvider = returnStatusProvider;
        this.addressProvider = addressProvider;
    }

    public static ReturnStateFactory create(Provider<ReturnView> returnStatusProvider, Provider<AddressRepository> addressProvider) {
        return new ReturnStateFactory(returnStatusProvider, addressProvider);
    }

    /**
     * Argument order must match the SelfServiceReturnViewModel2 constructor: return view, then
     * address repository.
     */
    public static SelfServiceReturnViewModel2 createState(ReturnView returnStatusProvider, AddressRepository addressProvider) {
        return new SelfServiceReturnViewModel2(returnStatusProvider, addressProvider);
    }
}
