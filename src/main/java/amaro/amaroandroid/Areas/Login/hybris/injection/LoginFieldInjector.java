/*
 * Writes a LoginPresenter straight into the fragment's presenter field, replacing any earlier
 * value.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection;

public final class LoginFieldInjector {
  public static void injectState(LoginFragment instance, LoginPresenter state) {
    instance.presenter = state;
  }
}
