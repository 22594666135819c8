/*
 * Writes injected objects into a CreditsActivity's fields: setView stores the analytics and
 * setPresenter stores the view model.
 */
package amaro.amaroandroid.Areas.Account.Credits;

public final class CreditsActivityInjector {
  public static void setView(CreditsActivity target, CreditsAnalytics analytics) {
    target.analytics = analytics;
  }

  public static void setPresenter(CreditsActivity target, CreditsViewModel viewModel) {
    target.viewModel = viewModel;
  }
}
