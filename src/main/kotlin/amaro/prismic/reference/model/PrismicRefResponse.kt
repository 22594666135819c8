package amaro.prismic.reference.model

/** The CMS API entry point: the refs (content versions) that searches must name. */
data class PrismicRefResponse(
    val refList: List<Ref>?
) {
    data class Ref(val reference: String?)
}
