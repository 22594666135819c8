/*
 * Component interface that provides the banner source and the menu items source.
 */
package amaro.amaroandroid.hybris.dependencyinjection.component

import amaro.prismic.banner.cms.BannerCMS
import amaro.prismic.menu.cms.MenuItemsSource

interface CMSComponent {
  fun homeCMS(): BannerCMS
  fun menuCMS(): MenuItemsSource
}
