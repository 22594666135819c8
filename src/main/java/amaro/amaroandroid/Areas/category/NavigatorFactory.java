/*
 * Supplies the MenuView from CategoryDependencies.getMenuActivityContract. get() delegates to the
 * static provideNavigator, which rejects null through Dagger's provides check.
 */
package amaro.amaroandroid.Areas.category;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import amaro.amaroandroid.Areas.Main.MenuView;

public final class NavigatorFactory implements Factory<MenuView> {
    private final CategoryDependencies component;
    @Override
    public MenuView get() {
        return NavigatorFactory.provideNavigator(this.component);
    }
    public NavigatorFactory(CategoryDependencies connection) {
        this.component = connection;
    }

    public static NavigatorFactory create(CategoryDependencies component) {
        return new NavigatorFactory(component);
    }

    public static MenuView provideNavigator(CategoryDependencies component) {
        MenuView menuView = component.getMenuActivityContract();
        // A null contract throws NullPointerException here rather than reaching the fragment's
        // menuActivityContract field.
        Preconditions.checkNotNullFromProvides(menuView);
        return (MenuView) menuView;
    }
}
