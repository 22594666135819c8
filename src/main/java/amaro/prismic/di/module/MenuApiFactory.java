/*
 * Static provider that asks CMSModule for a MenuApi built on the given Retrofit instance, throwing
 * on null.
 */
package amaro.prismic.di.module;

import dagger.internal.Preconditions;

import amaro.prismic.menu.api.MenuApi;

import retrofit2.Retrofit;

public final class MenuApiFactory {
  public static MenuApi provideMenuApi(CMSModule module, Retrofit retrofit) {
    MenuApi api = module.provideMenuApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
