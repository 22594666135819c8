/*
 * A Dagger factory that constructs a CheckoutViewModel from an AddressRepository, a
 * CreditCardView, a StoreRepository and an Android Context. Each of these comes from its own
 * provider at the moment get is called.
 */
package amaro.amaroandroid.Areas.checkout;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.formstatus.StoreRepository;
import amaro.amaroandroid.data.payment.CreditCardView;

public final class CheckoutViewModelFactory implements Factory<CheckoutViewModel> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<CreditCardView> cartRepositoryProvider;

  private final Provider<StoreRepository> orderRepositoryProvider;

  private final Provider<Context> contextProvider;

  public CheckoutViewModelFactory(Provider<AddressRepository> addressRepositoryProvider,
      Provider<CreditCardView> cartRepositoryProvider,
      Provider<StoreRepository> orderRepositoryProvider, Provider<Context> contextProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // Builds a new view model on every call and queries the four providers once each, in argument
    // order. Nothing here caches the result, so a caller that needs one shared instance has to
    // wrap this factory itself.
    return newInstance(addressRepositoryProvider.get(), cartRepositoryProvider.get(),
        orderRepositoryProvider.get(), contextProvider.get());
  }

  public static CheckoutViewModelFactory create(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<CreditCardView> cartRepositoryProvider,
      Provider<StoreRepository> orderRepositoryProvider, Provider<Context> contextProvider) {
    return new CheckoutViewModelFactory(addressRepositoryProvider, cartRepositoryProvider, orderRepositoryProvider, contextProvider);
  }

  /**
   * A static entry point that skips the providers, so a caller already holding the four
   * dependencies can build a view model directly. It makes no null checks on its arguments.
   */
  public static CheckoutViewModel newInstance(AddressRepository addressRepository,
      CreditCardView cartLocalRepository, StoreRepository orderRepository, Context context) {
    return new CheckoutViewModel(addressRepository, cartLocalRepository, orderRepository, context);
  }
}
