/*
 * Dagger bindings that turn the injected Retrofit into the banner and menu API interfaces and wrap
 * each in its CMS implementation.
 */
package amaro.prismic.di.module

import amaro.prismic.banner.api.BannerApi
import amaro.prismic.banner.cms.BannerCMS
import amaro.prismic.banner.cms.BannerCMSImpl
import amaro.prismic.menu.api.MenuApi
import amaro.prismic.menu.cms.MenuCMSImpl
import amaro.prismic.menu.cms.MenuItemsSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class CMSModule {
    @Provides
    @Singleton
    fun provideBannerApi(retrofit: Retrofit): BannerApi =
        retrofit.create(BannerApi::class.java)

    @Provides
    @Singleton
    fun provideBannerCMS(bannerApi: BannerApi): BannerCMS =
        BannerCMSImpl(bannerApi)

    @Provides
    @Singleton
    fun provideMenuApi(retrofit: Retrofit): MenuApi =
        retrofit.create(MenuApi::class.java)

    /**
     * MenuCMSImpl is exposed only as MenuItemsSource, so consumers must inject that type, not the
     * implementation.
     */
    @Provides
    @Singleton
    fun provideMenuCMS(menuApi: MenuApi): MenuItemsSource =
        MenuCMSImpl(menuApi)
}
