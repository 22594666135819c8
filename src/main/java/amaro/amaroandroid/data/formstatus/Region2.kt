/*
 * Region abstraction that exposes only a nullable name, implemented by RegionModel.
 */
package amaro.amaroandroid.data.formstatus

interface Region2 {
    val name: String?
}
