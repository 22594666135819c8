/*
 * Supplies the AddCardViewModel by passing a ViewModelFactory for AddCardViewModelImpl to the
 * module's createViewModel and returning what it gives back. get() resolves that factory from its
 * provider on every call, so any caching comes from the wrapper the component puts around this
 * factory.
 */
package amaro.amaroandroid.Areas.cards.add;

import amaro.amaroandroid.di.util.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardPresenterFactory implements Factory<AddCardViewModel> {
  private final AddCardViewModelProvider module;

  private final Provider<ViewModelFactory<AddCardViewModelImpl>> viewModelProvider;

  public CardPresenterFactory(AddCardViewModelProvider module,
      Provider<ViewModelFactory<AddCardViewModelImpl>> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  public static CardPresenterFactory create(AddCardViewModelProvider module,
      Provider<ViewModelFactory<AddCardViewModelImpl>> viewModelProvider) {
    return new CardPresenterFactory(module, viewModelProvider);
  }

  public static AddCardViewModel provideCardPresenter(AddCardViewModelProvider module,
      ViewModelFactory<AddCardViewModelImpl> viewModelProvider) {
    // checkNotNullFromProvides throws a NullPointerException if createViewModel returns null, so a
    // null view model never reaches the fragment.
    return Preconditions.checkNotNullFromProvides(module.createViewModel(viewModelProvider));
  }

  @Override
  public AddCardViewModel get() {
    return provideCardPresenter(module, viewModelProvider.get());
  }
}
