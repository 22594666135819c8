/*
 * Writes the given view model into the wishlist activity's viewModel field.
 */
package amaro.amaroandroid.Areas.wishlist;

public final class WishlistActivityHybrisMembersInjector {
  public static void injectPresenter(WishlistActivityHybris instance, WishlistViewModel presenter) {
    instance.viewModel = presenter;
  }
}
