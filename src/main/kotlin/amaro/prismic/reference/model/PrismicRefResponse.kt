package amaro.prismic.reference.model

import com.google.gson.annotations.SerializedName

/** The CMS API entry point: the refs (content versions) that searches must name. */
data class PrismicRefResponse(
    @SerializedName("refs") val refList: List<Ref>?
) {
    data class Ref(@SerializedName("ref") val reference: String?)
}
