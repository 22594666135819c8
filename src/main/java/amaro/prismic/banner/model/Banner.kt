/*
 * Empty open base type that both CardBanner and CarouselBanner extend.
 */
package amaro.prismic.banner.model

open class Banner
