package amaro.prismic.di.module;

import amaro.prismic.menu.api.MenuApi;
import amaro.prismic.menu.cms.MenuItemsSource;

public final class MenuItemsSourceFactory implements h.b.b<MenuItemsSource> {
  /**
   * The source comes from provideMenuCMS. It is passed through h.b.d.e, then returned unchanged.
   */
  public static MenuItemsSource provideMenuItemsSource(CmsModule module, MenuApi api) {
    MenuItemsSource source = module.provideMenuCMS(api);
    h.b.d.e(source);
    return source;
  }
}
