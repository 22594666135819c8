/*
 * Assigns the HomeViewModel straight into HomeFragment's viewModel field.
 */
package amaro.amaroandroid.Areas.home;

public final class PresenterInjector {
  public static void setPresenter(HomeFragment instance, HomeViewModel presenter) {
    instance.viewModel = presenter;
  }
}
