/*
 * Marker type shared by both recommendation responses, so either can be mapped.
 */
package amaro.amaroandroid.Areas.Products.recommedation

interface ProductRecommendation
