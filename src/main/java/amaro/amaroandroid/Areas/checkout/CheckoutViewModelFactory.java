package amaro.amaroandroid.Areas.checkout;

import android.content.Context;
import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.formstatus.StoreRepository;
import amaro.amaroandroid.data.payment.CreditCardView;

public final class CheckoutViewModelFactory implements h.b.b<CheckoutViewModel> {
  private final k.a.a<AddressRepository> addressRepositoryProvider;

  /**
   * Holds the CreditCardView provider despite its field name; the next field holds the
   * StoreRepository provider.
   */
  private final k.a.a<CreditCardView> cartRepositoryProvider;

  private final k.a.a<StoreRepository> orderRepositoryProvider;

  private final k.a.a<Context> contextProvider;

  public CheckoutViewModelFactory(k.a.a<AddressRepository> addressRepositoryProvider,
      k.a.a<CreditCardView> cartRepositoryProvider,
      k.a.a<StoreRepository> orderRepositoryProvider, k.a.a<Context> contextProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // All four providers are read on every call, so each get() builds a separate CheckoutViewModel
    // from whatever they currently return.
    return newInstance(addressRepositoryProvider.get(), cartRepositoryProvider.get(),
        orderRepositoryProvider.get(), contextProvider.get());
  }

  public static CheckoutViewModelFactory create(
      k.a.a<AddressRepository> addressRepositoryProvider,
      k.a.a<CreditCardView> cartRepositoryProvider,
      k.a.a<StoreRepository> orderRepositoryProvider, k.a.a<Context> contextProvider) {
    return new CheckoutViewModelFactory(addressRepositoryProvider, cartRepositoryProvider, orderRepositoryProvider, contextProvider);
  }

  /**
   * Argument order follows the CheckoutViewModel constructor: address repository, card view, store
   * repository, then context.
   */
  public static CheckoutViewModel newInstance(AddressRepository addressRepository,
      CreditCardView cartLocalRepository, StoreRepository orderRepository, Context context) {
    return new CheckoutViewModel(addressRepository, cartLocalRepository, orderRepository, context);
  }
}
