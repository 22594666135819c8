/*
 * Sets the package-private viewModel field of a GuideShopsBaseActivity from code in the same
 * package.
 */
package amaro.amaroandroid.Areas.GuideShops.Activities;

import amaro.amaroandroid.Areas.checkout.GuideShopsViewModel;

public final class ViewModelInjector {

    public static void setViewModel(GuideShopsBaseActivity activity, GuideShopsViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
