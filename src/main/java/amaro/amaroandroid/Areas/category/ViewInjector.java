/*
 * Writes the category fragment's view model and navigator straight into its fields; each call
 * overwrites the field, and no null check is made.
 */
package amaro.amaroandroid.Areas.category;

import amaro.amaroandroid.Areas.Main.MenuView;

public final class ViewInjector {
    public static void injectPresenter(CategoryFragment instance, CategoryViewModel connection) {
        instance.categoryViewModel = (CategoryViewModel)connection;
    }
    public static void injectNavigator(CategoryFragment instance, MenuView navigator) {
        instance.menuActivityContract = navigator;
    }
}
