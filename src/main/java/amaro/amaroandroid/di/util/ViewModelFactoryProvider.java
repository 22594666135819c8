/*
 * Builds a ViewModelFactory around a ViewModel Provider; each get() call yields a new factory
 * whose Lazy asks the Provider at most once, on first use.
 */
package amaro.amaroandroid.di.util;

import androidx.lifecycle.ViewModel;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelFactoryProvider<T extends ViewModel> implements Factory<ViewModelFactory<T>> {
  private final Provider<T> provider;

  public ViewModelFactoryProvider(Provider<T> viewModelProvider) {
    this.provider = viewModelProvider;
  }

  public static <T extends ViewModel> ViewModelFactoryProvider<T> create(Provider<T> viewModelProvider) {
    return new ViewModelFactoryProvider<>(viewModelProvider);
  }

  public static <T extends ViewModel> ViewModelFactory<T> wrapProvider(Lazy<T> viewModel) {
    return new ViewModelFactory<>(viewModel);
  }

  @Override
  public ViewModelFactory<T> get() {
    // DoubleCheck.lazy memoizes the Provider, so repeated calls on this factory's Lazy return the
    // same ViewModel instance rather than creating new ones.
    return wrapProvider(DoubleCheck.lazy(this.provider));
  }
}
