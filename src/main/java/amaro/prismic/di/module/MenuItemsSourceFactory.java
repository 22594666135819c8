/*
 * Static provider that gets a MenuItemsSource from CMSModule's provideMenuCMS using the given
 * MenuApi, throwing if the module returns null.
 */
package amaro.prismic.di.module;

import dagger.internal.Preconditions;

import amaro.prismic.menu.api.MenuApi;
import amaro.prismic.menu.cms.MenuItemsSource;

public final class MenuItemsSourceFactory {
  public static MenuItemsSource provideMenuItemsSource(CMSModule module, MenuApi api) {
    MenuItemsSource source = module.provideMenuCMS(api);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
