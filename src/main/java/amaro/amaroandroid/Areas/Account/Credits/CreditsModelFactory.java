package amaro.amaroandroid.Areas.Account.Credits;

public final class CreditsModelFactory implements h.b.b<CreditsAnalytics> {
  private final CreditsModule module;

  public CreditsModelFactory(CreditsModule module) {
    this.module = module;
  }

  public static CreditsModelFactory create(CreditsModule module) {
    return new CreditsModelFactory(module);
  }

  /**
   * Needs nothing besides the module. Whatever provideCreditsAnalytics returns goes through
   * h.b.d.e.
   */
  public static CreditsAnalytics provideCreditsView(CreditsModule instance) {
    CreditsAnalytics analytics = instance.provideCreditsAnalytics();
    h.b.d.e(analytics);
    return analytics;
  }

  @Override public CreditsAnalytics get() {
    return provideCreditsView(module);
  }
}
