package amaro.amaroandroid.Areas.selfservicereturn;

import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.selfservicereturn.ReturnView;

/**
 * Builds a new SelfServiceReturnViewImpl on each get() from the return view and address repository
 * providers.
 */
public final class ReturnStateFactory implements h.b.b<SelfServiceReturnViewImpl> {
    private final k.a.a<AddressRepository> addressProvider;
    private final k.a.a<ReturnView> returnStatusProvider;
    @Override
    public SelfServiceReturnViewImpl get() {
        // Both providers are read at call time, return view first, then address repository.
        return ReturnStateFactory.createState(
            (ReturnView)this.returnStatusProvider.get(), (AddressRepository)this.addressProvider.get()
        );
    }
    public ReturnStateFactory(k.a.a<ReturnView> returnStatusProvider, k.a.a<AddressRepository> addressProvider) {
        this.returnStatusProvider = returnStatusProvider;
        this.addressProvider = addressProvider;
    }

    public static ReturnStateFactory create(k.a.a<ReturnView> returnStatusProvider, k.a.a<AddressRepository> addressProvider) {
        return new ReturnStateFactory(returnStatusProvider, addressProvider);
    }

    /**
     * Argument order must match the SelfServiceReturnViewImpl constructor: return view, then
     * address repository.
     */
    public static SelfServiceReturnViewImpl createState(ReturnView returnStatusProvider, AddressRepository addressProvider) {
        return new SelfServiceReturnViewImpl(returnStatusProvider, addressProvider);
    }
}
