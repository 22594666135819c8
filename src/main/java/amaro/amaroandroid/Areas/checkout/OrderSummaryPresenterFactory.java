package amaro.amaroandroid.Areas.checkout;

import amaro.amaroandroid.data.formstatus.StoreRepository;

public final class OrderSummaryPresenterFactory implements h.b.b<GuideShopsViewModelImpl> {
  private final k.a.a<StoreRepository> repositoryProvider;

  public OrderSummaryPresenterFactory(k.a.a<StoreRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GuideShopsViewModelImpl get() {
    // Reads the repository provider on every call, so each get() builds a separate
    // GuideShopsViewModelImpl rather than reusing one.
    return newInstance(repositoryProvider.get());
  }

  public static OrderSummaryPresenterFactory create(
      k.a.a<StoreRepository> repositoryProvider) {
    return new OrderSummaryPresenterFactory(repositoryProvider);
  }

  /**
   * Static entry point for building the view model when a StoreRepository is already at hand.
   */
  public static GuideShopsViewModelImpl newInstance(StoreRepository repository) {
    return new GuideShopsViewModelImpl(repository);
  }
}
