/*
 * Creates a new CreditsViewModelImpl on each get from a StoreCreditView and a useLegacy flag,
 * reading both from providers at call time. In DaggerCreditsComponent the flag comes from
 * CreditsEnabledFactory, so it carries the logged-in result computed there.
 */
package amaro.amaroandroid.Areas.Account.Credits;

import javax.inject.Provider;

import dagger.internal.Factory;

import amaro.amaroandroid.data.credits.StoreCreditView;

public final class CreditsStoreFactory implements Factory<CreditsViewModelImpl> {
  private final Provider<StoreCreditView> storeCreditViewProvider;
  private final Provider<Boolean> useLegacyProvider;

  public CreditsStoreFactory(Provider<StoreCreditView> storeCreditViewProvider,
      Provider<Boolean> useLegacyProvider) {
    this.storeCreditViewProvider = storeCreditViewProvider;
    this.useLegacyProvider = useLegacyProvider;
  }

  public static CreditsStoreFactory create(Provider<StoreCreditView> storeCreditViewProvider,
      Provider<Boolean> useLegacyProvider) {
    return new CreditsStoreFactory(storeCreditViewProvider, useLegacyProvider);
  }

  public static CreditsViewModelImpl provideCreditsStore(StoreCreditView view, boolean useLegacy) {
    return new CreditsViewModelImpl(view, useLegacy);
  }

  @Override public CreditsViewModelImpl get() {
    // booleanValue unboxes the flag, so a null Boolean from the provider fails here with a
    // NullPointerException.
    return provideCreditsStore(storeCreditViewProvider.get(),
        useLegacyProvider.get().booleanValue());
  }
}
