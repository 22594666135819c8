package amaro.prismic.di.module;

import amaro.prismic.menu.api.MenuApi;

import retrofit2.Retrofit;

public final class MenuApiFactory implements h.b.b<MenuApi> {
  /**
   * Passes the module's MenuApi through h.b.d.e, then returns that same instance.
   */
  public static MenuApi provideMenuApi(CmsModule module, Retrofit retrofit) {
    MenuApi api = module.provideMenuApi(retrofit);
    h.b.d.e(api);
    return api;
  }
}
