package amaro.amaroandroid.Areas.checkout.orderconfirmation;

import amaro.amaroandroid.di.util.ViewModelFactory;

/**
 * The module, not this class, decides how the view model is obtained from the factory.
 */
public final class PresenterFactory implements h.b.b<OrderConfirmationViewModel> {
  private final OrderConfirmationViewModelProvider module;

  private final k.a.a<ViewModelFactory<OrderConfirmationViewModelImpl>> lazyModel;

  public PresenterFactory(OrderConfirmationViewModelProvider module,
      k.a.a<ViewModelFactory<OrderConfirmationViewModelImpl>> lazyModel) {
    this.module = module;
    this.lazyModel = lazyModel;
  }

  @Override
  public OrderConfirmationViewModel get() {
    // The factory is fetched from lazyModel on every call, so each get() asks the module again.
    return provideInstance(module, lazyModel.get());
  }

  public static PresenterFactory create(OrderConfirmationViewModelProvider module,
      k.a.a<ViewModelFactory<OrderConfirmationViewModelImpl>> lazyModel) {
    return new PresenterFactory(module, lazyModel);
  }

  public static OrderConfirmationViewModel provideInstance(OrderConfirmationViewModelProvider module,
      ViewModelFactory<OrderConfirmationViewModelImpl> presenterFactory) {
    OrderConfirmationViewModel viewModel = module.obtainViewModel(presenterFactory);
    h.b.d.e(viewModel);
    return viewModel;
  }
}
