package amaro.amaroandroid.Areas.Account.Credits;

import amaro.amaroandroid.data.credits.StoreCreditView;

public final class CreditsStoreFactory implements h.b.b<CreditsViewModelImpl> {
  private final k.a.a<StoreCreditView> storeCreditViewProvider;
  private final k.a.a<Boolean> useLegacyProvider;

  public CreditsStoreFactory(k.a.a<StoreCreditView> storeCreditViewProvider,
      k.a.a<Boolean> useLegacyProvider) {
    this.storeCreditViewProvider = storeCreditViewProvider;
    this.useLegacyProvider = useLegacyProvider;
  }

  public static CreditsStoreFactory create(k.a.a<StoreCreditView> storeCreditViewProvider,
      k.a.a<Boolean> useLegacyProvider) {
    return new CreditsStoreFactory(storeCreditViewProvider, useLegacyProvider);
  }

  /**
   * In the component, useLegacy is the logged-in flag from CreditsEnabledFactory. A logged-in user
   * yields true here.
   */
  public static CreditsViewModelImpl provideCreditsStore(StoreCreditView view, boolean useLegacy) {
    return new CreditsViewModelImpl(view, useLegacy);
  }

  @Override public CreditsViewModelImpl get() {
    // Unboxing throws NullPointerException if useLegacyProvider ever returns null.
    return provideCreditsStore(storeCreditViewProvider.get(),
        useLegacyProvider.get().booleanValue());
  }
}
