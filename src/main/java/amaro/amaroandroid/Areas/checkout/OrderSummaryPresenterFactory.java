/*
 * A Dagger factory that builds a new GuideShopsViewModelImpl on each get, from a StoreRepository
 * taken from the provider; nothing is cached.
 */
package amaro.amaroandroid.Areas.checkout;

import dagger.internal.Factory;

import javax.inject.Provider;

import amaro.amaroandroid.data.formstatus.StoreRepository;

public final class OrderSummaryPresenterFactory implements Factory<GuideShopsViewModelImpl> {
  private final Provider<StoreRepository> repositoryProvider;

  public OrderSummaryPresenterFactory(Provider<StoreRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GuideShopsViewModelImpl get() {
    return newInstance(repositoryProvider.get());
  }

  public static OrderSummaryPresenterFactory create(
      Provider<StoreRepository> repositoryProvider) {
    return new OrderSummaryPresenterFactory(repositoryProvider);
  }

  /**
   * Lets a caller that already holds a StoreRepository skip the provider; the argument is not
   * checked for null.
   */
  public static GuideShopsViewModelImpl newInstance(StoreRepository repository) {
    return new GuideShopsViewModelImpl(repository);
  }
}
