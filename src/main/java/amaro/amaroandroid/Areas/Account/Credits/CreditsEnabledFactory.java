/*
 * Produces the Boolean that CreditsModule.isUserLoggedIn returns for the provided Context.
 * DaggerCreditsComponent passes this value to CreditsStoreFactory as its useLegacy flag.
 */
package amaro.amaroandroid.Areas.Account.Credits;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

public final class CreditsEnabledFactory implements Factory<Boolean> {

  private final CreditsModule module;
  private final Provider<Context> context;

  public CreditsEnabledFactory(CreditsModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static CreditsEnabledFactory create(CreditsModule module, Provider<Context> context) {
    return new CreditsEnabledFactory(module, context);
  }

  public static boolean provideCreditsEnabled(CreditsModule instance, Context context) {
    return instance.isUserLoggedIn(context);
  }

  /**
   * The context is fetched from its provider on each call, and the boolean result is boxed into a
   * Boolean.
   */
  @Override public Boolean get() {
    return provideCreditsEnabled(module, context.get());
  }
}
