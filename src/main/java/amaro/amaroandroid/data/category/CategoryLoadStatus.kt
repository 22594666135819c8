/*
 * Names the kinds of failure reported when loading categories fails.
 */
package amaro.amaroandroid.data.category

enum class CategoryLoadStatus { NO_CONNECTION, TIMEOUT, UNKNOWN }
