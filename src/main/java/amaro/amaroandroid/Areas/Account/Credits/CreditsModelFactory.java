/*
 * Provides CreditsAnalytics by asking CreditsModule.provideAnalytics. Each get asks the module
 * again, and DaggerCreditsComponent caches the result through DoubleCheck so one analytics object
 * serves that component.
 */
package amaro.amaroandroid.Areas.Account.Credits;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CreditsModelFactory implements Factory<CreditsAnalytics> {
  /**
   * Fixed at construction, so every get goes through this same module.
   */
  private final CreditsModule module;

  public CreditsModelFactory(CreditsModule module) {
    this.module = module;
  }

  public static CreditsModelFactory create(CreditsModule module) {
    return new CreditsModelFactory(module);
  }

  /**
   * Needs nothing besides the module. Whatever provideAnalytics returns goes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static CreditsAnalytics provideCreditsView(CreditsModule instance) {
    CreditsAnalytics analytics = instance.provideAnalytics();
    Preconditions.checkNotNullFromProvides(analytics);
    return analytics;
  }

  @Override public CreditsAnalytics get() {
    return provideCreditsView(module);
  }
}
