/*
 * Converts Hybris product-detail and catalog-search responses into the app's amaro.api models,
 * ProductSelectedResponse and SearchResult. Detail requests start in getProductBySlug or
 * getProductByCode, which fetch from the repository on an IO coroutine. handleProductResponse then
 * maps the result through toProductSelectedResponse, which fills one ProductSelected via the fill*
 * helpers and the related-product and category builders, and hands the outcome to the callback.
 * Searches go through searchBlocking, which pairs a remote-config fetch with fetchSearchResult and
 * converts catalog payloads with buildProductList, buildFilters, buildSortings and
 * buildPagination. MeasureSizeTables supplies fixed size tables for three measure types and
 * converts Hybris measure tables for all others, while resources and context supply the strings
 * and pixel sizes every formatter uses.
 */
package amaro.amaroandroid.Areas.Products

import amaro.amaroandroid.R
import amaro.amaroandroid.RemoteConfigHelper
import amaro.amaroandroid.Utils.BaseActivity
import amaro.amaroandroid.common.ImageUrlBuilder
import amaro.amaroandroid.data.product.ProductRepository
import amaro.amaroandroid.hybris.common.MeasureTable
import amaro.amaroandroid.hybris.common.ProductDetailsResponse
import amaro.amaroandroid.hybris.common.ProductResponse
import amaro.amaroandroid.hybris.product.CatalogResponse
import amaro.amaroandroid.hybris.product.FashionModel
import amaro.amaroandroid.hybris.product.Installment
import amaro.amaroandroid.hybris.product.PriceDetails
import amaro.amaroandroid.hybris.product.ProductOption
import amaro.amaroandroid.hybris.product.ProductVariantHybris
import amaro.amaroandroid.hybris.product.VariantImage
import amaro.amaroandroid.hybris.product.VariantQualifier
import amaro.amaroandroid.hybris.product.getNowPrice
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status
import amaro.amaroandroid.hybris.response.map
import amaro.api.Helpers.AmaroServices
import amaro.api.Model.MyProduct.ProductSelectedResponse
import amaro.api.Model.MySearch.Filter.FilterType
import amaro.api.Model.MySearch.Filter.FilterValue
import amaro.api.Model.MySearch.Meta.Meta
import amaro.api.Model.MySearch.Pagination.Pagination
import amaro.api.Model.MySearch.SearchResult
import amaro.api.Model.MySearch.Sorting.Sorting
import amaro.api.Model.Product.Attributes.Attributes
import amaro.api.Model.Product.CategoryType
import amaro.api.Model.Product.Image.Image
import amaro.api.Model.Product.Image.ImageType
import amaro.api.Model.Product.Measures.MeasureType
import amaro.api.Model.Product.Measures.Measurement
import amaro.api.Model.Product.Measures.SizeGuide
import amaro.api.Model.Product.Measures.Table
import amaro.api.Model.Product.ProductSearch
import amaro.api.Model.Product.ProductSelected
import amaro.api.Model.Product.Related.RelatedProduct
import amaro.api.Model.Product.Variants.ProductSize
import amaro.api.Model.Product.Variants.ProductVariant

import android.content.Context
import android.content.res.Resources

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

// Converts Hybris API responses into the amaro.api models
class ProductHybrisConverter(
    private val repository: ProductRepository,
    private val resources: Resources,
    private val context: Context
) {

    // Mimic structure of ProductSelected/ProductVariant of current app
    object MeasureSizeTables {
        /**
         * Picks one of the three static tables by key and flattens it into MeasureType rows. Any
         * other key throws, but buildMeasureTypes only calls this with the three keys it matches,
         * so that branch is reached only by a direct call.
         */
        private fun buildMeasureTypesForType(measureType: String): List<MeasureType> {
            val measurementData =
            when(measureType) {
                "roupas_1" -> clothingSizeTableOne()
                "roupas_2" -> clothingSizeTableTwo()
                "sapatos" -> shoeSizeTable()
                else -> { throw RuntimeException("Unable to get measure data for measureType:  $measureType")}
            }

            // Example for roupas_1: 3 measurements × 6 sizes give 18 entries, grouped by
            // measurement. The first entry is desc_medida "BUSTO", tamanho "PP", valor "79-84".
            // The fold below concatenates the groups in order, as flatten would.
            return measurementData.map {
                // Triple positions: first is the measurement name, second the size labels, third
                // the values in the same order as the labels.
                val sizeName = it.first
                val sizeDescriptions = it.second
                val sizeValues = it.third
                // sizeValues is indexed by the position in sizeDescriptions, so both lists of a
                // triple must be the same length; a shorter value list throws
                // IndexOutOfBoundsException. Here desc_medida receives the measurement name and
                // tamanho the size label, as in the Hybris path.
                sizeDescriptions.mapIndexed { index, s ->
                    MeasureType().apply {
                        desc_medida = sizeName
                        tamanho = s
                        valor = sizeValues[index]
                    }
                }
            }.fold(mutableListOf<MeasureType>()) { listAccumulator, measureType ->
                listAccumulator.addAll(measureType)
                // Returning the same accumulator makes every group append to one list, so the
                // result is a single flat list in table order.
                listAccumulator
            }
        }

        /**
         * For "roupas_1", "roupas_2" and "sapatos" the Hybris table data in the pair's second
         * element is ignored and the fixed tables are used. Any other key goes to
         * fromHybrisMeasureTables, including the empty string that fillMeasurements passes when
         * the response has no measure type.
         */
        fun buildMeasureTypes(measureTypeAndData: Pair<String, List<MeasureTable>>): List<MeasureType> {
            val measureType = measureTypeAndData.first
            return when (measureType) {
                "roupas_1" -> buildMeasureTypesForType(measureType)
                "roupas_2" -> buildMeasureTypesForType(measureType)
                "sapatos" -> buildMeasureTypesForType(measureType)
                else -> fromHybrisMeasureTables(measureTypeAndData.second)
            }
        }

        /**
         * Each MeasureTable gives one row per measure, and every row takes that table's size.
         * Example: a table with size "M" and measures BUSTO and CINTURA gives two rows with
         * tamanho "M". A table whose measures list is null adds no rows, and null descriptions,
         * sizes or values become empty strings.
         */
        fun fromHybrisMeasureTables(hybrisMeasureData: List<MeasureTable>): List<MeasureType> {
            return hybrisMeasureData.map { measureTable ->
                val measures = measureTable.measures
                val sizeName = measureTable.size
                measures?.map { hybrisMeasure ->
                    MeasureType().apply {
                        desc_medida = hybrisMeasure.description ?: ""
                        tamanho = sizeName ?: ""
                        // The value is turned into text with toString, so the row shows whatever
                        // string form the Hybris value has.
                        valor = hybrisMeasure.value?.toString() ?: ""
                    }
                } ?: listOf<MeasureType>()
            }.fold(mutableListOf<MeasureType>()) { listAccumulator, measureType ->
                listAccumulator.addAll(measureType)
                listAccumulator
            }
        }

        // Static size tables:
        // First === Measurement name
        // Second === Sizes
        // Third === Measurement values (In same order as Second)
        fun clothingSizeTableOne(): List<Triple<String, List<String>, List<String>>> {
            // first triple
            val triple1A = "PP"
            val triple1B = "P"
            val triple1C = "M"
            val triple1D = "G"
            val triple1E = "GG"
            val triple1F = "EGG"

            val triple1Key = "BUSTO"
            val triple1Sizes = listOf(triple1A, triple1B, triple1C, triple1D, triple1E, triple1F)
            val triple1Values = listOf(
                "79-84",
                "84-90",
                "90-96",
                "96-102",
                "102-108",
                "108-114"
            )

            // second triple
            val triple2A = "PP"
            val triple2B = "P"
            val triple2C = "M"
            val triple2D = "G"
            val triple2E = "GG"
            val triple2F = "EGG"

            val triple2Key = "CINTURA"
            val triple2Sizes = listOf(triple2A, triple2B, triple2C, triple2D, triple2E, triple2F)
            val triple2Values = listOf(
                "59-65",
                "65-71",
                "71-77",
                "77-83",
                "83-89",
                "89-95"
            )

            // third triple
            val triple3A = "PP"
            val triple3B = "P"
            val triple3C = "M"
            val triple3D = "G"
            val triple3E = "GG"
            val triple3F = "EGG"

            val triple3Key = "QUADRIL"
            val triple3Sizes = listOf(triple3A, triple3B, triple3C, triple3D, triple3E, triple3F)
            val triple3Values = listOf(
                "87-93",
                "93-99",
                "99-102",
                "105-111",
                "111-117",
                "117-123"
            )

            // All three triples share the same six letter sizes, and each has six values, so
            // buildMeasureTypesForType produces 3 × 6 = 18 rows. Any size added to one triple
            // needs a matching value in the same position.
            val sizeTable: List<Triple<String, List<String>, List<String>>> =
                listOf(
                    Triple(triple1Key, triple1Sizes, triple1Values),
                    Triple(triple2Key, triple2Sizes, triple2Values),
                    Triple(triple3Key, triple3Sizes, triple3Values)
                )

            return sizeTable
        }

        /**
         * Same layout as clothingSizeTableOne but with seven numeric sizes, 34 to 46, so the table
         * flattens to 3 × 7 = 21 rows. Each value list must stay seven long to match its size
         * list.
         */
        fun clothingSizeTableTwo(): List<Triple<String, List<String>, List<String>>> {
            // first triple
            val triple1A = "34"
            val triple1B = "36"
            val triple1C = "38"
            val triple1D = "40"
            val triple1E = "42"
            val triple1F = "44"
            val triple1G = "46"

            val triple1Key = "BUSTO"
            val triple1Sizes =
                listOf(triple1A, triple1B, triple1C, triple1D, triple1E, triple1F, triple1G)
            val triple1Values = listOf(
                "78-81",
                "81-85",
                "85-89",
                "89-93",
                "93-97",
                "97-101",
                "101-105"
            )

            // second triple
            val triple2A = "34"
            val triple2B = "36"
            val triple2C = "38"
            val triple2D = "40"
            val triple2E = "42"
            val triple2F = "44"
            val triple2G = "46"

            val triple2Key = "CINTURA"
            val triple2Sizes =
                listOf(triple2A, triple2B, triple2C, triple2D, triple2E, triple2F, triple2G)
            val triple2Values = listOf(
                "59-62",
                "62-66",
                "66-70",
                "70-74",
                "74-78",
                "78-82",
                "82-86"
            )

            // third triple
            val triple3A = "34"
            val triple3B = "36"
            val triple3C = "38"
            val triple3D = "40"
            val triple3E = "42"
            val triple3F = "44"
            val triple3G = "46"

            val triple3Key = "QUADRIL"
            val triple3Sizes =
                listOf(triple3A, triple3B, triple3C, triple3D, triple3E, triple3F, triple3G)
            val triple3Values = listOf(
                "87-90",
                "90-94",
                "94-98",
                "98-102",
                "102-106",
                "106-110",
                "110-114"
            )

            return listOf(
                Triple(triple1Key, triple1Sizes, triple1Values),
                Triple(triple2Key, triple2Sizes, triple2Values),
                Triple(triple3Key, triple3Sizes, triple3Values)
            )
        }

        /**
         * Has only one measurement, so it flattens to six rows, one per shoe size from 34 to 39.
         */
        fun shoeSizeTable(): List<Triple<String, List<String>, List<String>>> {
            val triple1A = "34"
            val triple1B = "35"
            val triple1C = "36"
            val triple1D = "37"
            val triple1E = "38"
            val triple1F = "39"

            val triple1key = "COMPRIMENTO"
            val triple1Sizes = listOf(triple1A, triple1B, triple1C, triple1D, triple1E, triple1F)
            // Values are kept as strings with a comma as the decimal mark and are shown as
            // written, never parsed as numbers.
            val triple1Values = listOf(
                "23",
                "23,7",
                "24,3",
                "25",
                "25,7",
                "26,4"
            )

            return listOf(Triple(triple1key, triple1Sizes, triple1Values))
        }
    }

    /**
     * Reads the qualifiers of the first variantOptionInfo entry and returns the value of the first
     * "style" qualifier. It returns the literal "empty" when the list, its qualifiers or a style
     * qualifier is missing. An empty variantOptionInfo list makes it[0] throw, and
     * toProductSelectedResponse catches that and returns null.
     */
    fun getColor(hybrisResponse: ProductDetailsResponse): String? {
        hybrisResponse.variantOptionInfo?.let {
            it[0].optionQualifierList?.let {
                val qualifiers = it
                for(currentQualifier in qualifiers) {
                    if (currentQualifier.qualifier == "style") {
                        return currentQualifier.value
                    }
                }
            }
        }
        return "empty"
    }

    /**
     * On the legacy path the whole query goes to AmaroServices and page is not used. On the
     * catalog path only the text after the first "s=" is kept; with no "s=" substringAfter returns
     * the whole query. Example: "?s=:date" becomes ":date".
     */
    private fun fetchSearchResult(useCatalog: Boolean, query: String?, page: Int): Response<SearchResult> {
        if (!useCatalog) {
            return Response(AmaroServices.getEndpointInterface().search(query))
        } else {
            val catalogQuery = query?.substringAfter("s=")
            return searchCatalog(catalogQuery, page)
        }
    }

    /**
     * runBlocking holds the calling thread until the repository's suspend call returns, so
     * searchBlocking blocks its caller for the full network request.
     */
    private fun searchCatalog(query: String?, page: Int): Response<SearchResult> {
        val response = runBlocking {
            // A page after the first without a query continues the repository's previous search;
            // with a query, that query's page is asked for.
            if (page > 0 && query == null) {
                repository.searchNextPageProducts()
            } else {
                // Date ordering is asked for only when the query is exactly ":date" or
                // ":date:hasDiscount:true". Any other query, including one with extra filters
                // appended, passes false.
                val searchByDate = query == ":date" || query == ":date:hasDiscount:true"
                // A null query on page 0 searches with an empty string.
                repository.searchProducts(query.orEmpty(), page, searchByDate)
            }
        }

        // A failed response passes on only its status, with no value.
        if (!response.isSuccessful) return Response(response.status)

        // A successful response without a body is reported as UNKNOWN instead of being converted.
        val payload = response.value ?: return Response(Status.UNKNOWN)

        val products = buildProductList(payload)
        val filters = buildFilters(payload)
        val sorts = buildSortings(payload)
        val pagination = buildPagination(payload)

        val meta = Meta()
        // The canonical link comes from the current query's url and is an empty string when that
        // is absent.
        meta.canonical = payload.currentQuery?.url ?: ""

        // The map extension from the response package wraps the built SearchResult in a response
        // derived from the repository's one, instead of creating a new Response from a status.
        return response.map(
            SearchResult(
                products,
                filters,
                sorts,
                pagination,
                meta
            )
        )
    }

    /**
     * Only the first ProductOption is read. Each of its Hybris variants becomes one
     * ProductVariant, and a null or empty list gives an empty list.
     */
    fun buildVariants(list: List<ProductOption>?) : List<ProductVariant> {
        list?.let {
            if (it.size > 0) {
                val variantList: List<ProductVariantHybris> = it[0].variantHybrisList
                val productOptionSelectedInfo: ProductVariantHybris? = it[0].selected

                val productVariants: MutableList<ProductVariant> = mutableListOf()
                for(hybrisVariant: ProductVariantHybris in variantList) {
                    val productVariant = ProductVariant()
                    // Every variant is marked available whatever its stock; stock is reflected
                    // only in the size entries and low_stock.
                    productVariant.available = true
                    productVariant.code_color = hybrisVariant.code
                    // A variant is selected when its code equals the selected option's code. If
                    // nothing is selected and a variant's code is null, both sides are null and
                    // that variant counts as selected.
                    productVariant.selected = productOptionSelectedInfo?.code == productVariant.code_color
                    productVariant.color = getStyleQualifier(hybrisVariant)
                    productVariant.color_slug = productVariant.color
                    // A null or empty icon URL is replaced with a fixed fallback string, so
                    // swatch_url is never null or empty here.
                    productVariant.swatch_url  = (
                                if (hybrisVariant.variantIconURL.isNullOrEmpty()) {
                                    "https://error"
                                } else {
                                    hybrisVariant.variantIconURL
                                }
                    )

                    val priceDetails: PriceDetails? = hybrisVariant.data?.prices
                    val productInstallment: Installment? = priceDetails?.installment

                    productVariant.actual_price = getNowPrice(priceDetails)?.formattedValue

                    productVariant.regular_price = priceDetails?.wasPrice?.formattedValue

                    // Text is built only when the available count is above zero and a formatted
                    // installment price exists, otherwise null. Example: 3 available at "50.00"
                    // gives "3x 50.00".
                    productVariant.installments =
                        if (productInstallment?.available != null && productInstallment.available > 0 && productInstallment!!.installmentPrice?.formattedValue != null) {
                            "${productInstallment?.available}x ${productInstallment?.installmentPrice?.formattedValue}"
                        } else {
                            null
                        }
                    productVariant.on_sale = (priceDetails?.totalDiscountPercentage ?: 0 > 0)
                    productVariant.discount_percentage = formatDiscountBadge(priceDetails)

                    val sizes = mutableListOf<ProductSize>()
                    var stockCount = 0
                    hybrisVariant.data?.sizeList?.let {
                        for (currentSize in it) {
                            val productSize = ProductSize()

                            // stockCount sums the available units over all sizes, counting missing
                            // stock as zero.
                            stockCount += currentSize.stock?.availableUnits ?: 0

                            productSize.available = (currentSize.stock?.availableUnits ?: 0 > 0)
                            // A size counts as low stock below 5 units, which includes 0 and
                            // missing stock.
                            productSize.low_stock = (currentSize.stock?.availableUnits ?: 0) < 5
                            productSize.size = currentSize.size
                            productSize.sku = currentSize.code
                            productSize.quantity_available = currentSize.stock?.availableUnits ?: 0
                            sizes.add(productSize)
                        }
                    }

                    // Low stock on the variant needs a total of 1 to 9 units. Example: sizes with
                    // 3 and 4 units total 7, giving true, while 0 or 10 give false.
                    productVariant.low_stock = stockCount in 1..9
                    productVariant.sizes = sizes

                    // Empty when the variant has no fashion model or when describeFashionModel
                    // returns empty because a field is missing.
                    productVariant.fashionModelDescription = (hybrisVariant.data?.fashionModel?.let {
                        return@let describeFashionModel(it)
                    } ?: "")

                    productVariants.add(productVariant)
                }

                return productVariants

            }
        }
        return mutableListOf()
    }

    /**
     * Fills the formatted and numeric prices together from one PriceDetails. Missing numeric
     * prices default to 0.0, and missing formatted ones stay null.
     */
    private fun fillPrices(productSelected: ProductSelected, hybris: ProductDetailsResponse) {
        val priceDetails: PriceDetails? = hybris.priceDetails
        val productInstallment: Installment? = priceDetails?.installment

        // installments is null when there are no price details, and an empty string when there is
        // no installment price (see formatInstallmentText).
        productSelected.installments = priceDetails?.let {
            formatInstallmentText(it)
        }

        productSelected.installmentValue = productInstallment?.installmentPrice?.value ?: 0.0
        productSelected.regular_price = priceDetails?.wasPrice?.formattedValue
        productSelected.regularPriceValue = priceDetails?.wasPrice?.value ?: 0.0
        productSelected.actual_price = getNowPrice(priceDetails)?.formattedValue
        productSelected.actualPriceValue = getNowPrice(priceDetails)?.value ?: 0.0
    }

    /**
     * A null measure type is stored as an empty string, which sends buildMeasureTypes down the
     * Hybris-table path, and a null table list becomes an empty list, giving no rows.
     */
    private fun fillMeasurements(productSelected: ProductSelected, hybris: ProductDetailsResponse) {
        val productSelectedMeasureData: Pair<String, List<MeasureTable>> = Pair(
            hybris.measureType ?: "", hybris.measureTableList ?: emptyList()
        )
        productSelected.measurements_table = productSelectedMeasureData.first
        productSelected.measurements_data = MeasureSizeTables.buildMeasureTypes(productSelectedMeasureData)

        // The sizing guide is built from fixed literal strings and does not depend on the
        // response.
        val sizingGuide: SizeGuide = SizeGuide()
        val measureTable: Table = Table()
        val measurement: Measurement = Measurement()
        measurement.name = "mockedName33"
        measurement.value = "mockedvalue44"
        measurement.sizes = mutableListOf(measurement)
        measureTable.measurements = mutableListOf(measurement)
        measureTable.placeholder = "mockedPlaceHolder"
        sizingGuide.table  = measureTable
        sizingGuide.header = "mockedHeader"
        sizingGuide.footer = "mockedFooter"

        productSelected.sizing_guide_table = sizingGuide
    }

    /**
     * Returns without setting images when productOptionList is empty and skips the block when it
     * is null, so images keeps whatever ProductSelected started with. Otherwise one Image is made
     * for each variant of the first option.
     */
    private fun fillImages(productSelected: ProductSelected, hybris: ProductDetailsResponse) {
        hybris.productOptionList?.let {
            if (it.size <= 0) return

            val colorVariantList: MutableList<Image> = mutableListOf()
            for (hybrisVariant: ProductVariantHybris in it[0].variantHybrisList) {
                val image = Image()
                // Uses the same getStyleQualifier as buildVariants, so each image group's
                // color_slug matches the color_slug of the variant it belongs to.
                image.color_slug = getStyleQualifier(hybrisVariant)
                val imageTypes: MutableList<ImageType> = mutableListOf()

                hybrisVariant.data?.images?.forEach { it2 ->
                    val imageType = ImageType()
                    // Each source URL yields two sized URLs, one at catalog size and one at zoom
                    // size.
                    imageType.catalog = catalogImageUrl(it2.url)
                    imageType.zoom = zoomImageUrl(it2.url)

                    imageTypes.add(imageType)
                }
                image.images_desktop = imageTypes
                // A missing video link becomes an empty string.
                image.video_code = hybrisVariant.data?.videoLink.orEmpty()

                colorVariantList.add(image)
            }
            productSelected.images = colorVariantList
        }
    }

    private fun fillVariants(productSelected: ProductSelected, hybris: ProductDetailsResponse) {
        // let without a safe call runs even when the list is null; buildVariants then returns an
        // empty list, so variants is always set.
        hybris.productOptionList.let { optionHybrisList: List<ProductOption>? ->
            productSelected.variants = buildVariants(optionHybrisList)
        }
    }

    /**
     * Same search as getColor but for one variant's qualifiers: returns the first "style"
     * qualifier's value, or "empty" when there is none.
     */
    fun getStyleQualifier(hybrisVariant: ProductVariantHybris) : String? {
        hybrisVariant.qualifierList?.let {
            val list = it
            for (qualifier: VariantQualifier in list) {
                if (qualifier.qualifier == "style") {
                    return qualifier.value
                }
            }
        }
        return "empty"
    }

    /**
     * Pixel sizes come from dimension resources, so the requested image width follows the device's
     * screen density; ImageUrlBuilder combines the URL with that size.
     */
    private fun smallImageUrl(url: String?): String? {
        val size = resources.getDimensionPixelSize(R.dimen.image_size_small)
        return ImageUrlBuilder.build(url, size)
    }

    private fun catalogImageUrl(url: String?): String? {
        val size = resources.getDimensionPixelSize(R.dimen.image_size_catalog)
        return ImageUrlBuilder.build(url, size)
    }

    private fun zoomImageUrl(url: String?): String? {
        val size = resources.getDimensionPixelSize(R.dimen.image_size_zoom)
        return ImageUrlBuilder.build(url, size)
    }

    /**
     * Used for search-list items. A null, zero or negative discount gives null, and otherwise the
     * number and "%" are filled into the discount_percentage string.
     */
    private fun formatDiscountLabel(details: PriceDetails?): String? {
        val discount = details?.totalDiscountPercentage?.takeIf { it > 0 } ?: return null
        return resources.getString(R.string.discount_percentage, discount, "%")
    }

    /**
     * Same rule as formatDiscountLabel but uses the discount_badge string, and is used for
     * variants, product details and related products.
     */
    private fun formatDiscountBadge(details: PriceDetails?): String? {
        val discount = details?.totalDiscountPercentage?.takeIf { it > 0 } ?: return null
        return resources.getString(R.string.discount_badge, discount, "%")
    }

    /**
     * All five measurements must be present; if any is null the description is an empty string
     * instead of a partly filled template.
     */
    private fun describeFashionModel(model: FashionModel): String {
        return if (model.mannequin != null && model.height != null && model.bust != null && model.waist != null && model.hip != null) {
            resources.getString(
                R.string.modelo_fashion,
                model.mannequin,
                model.height,
                model.bust,
                model.waist,
                model.hip
            )
        } else {
            ""
        }
    }

    /**
     * Used only for search-list items: a null installment gives null, otherwise the count and
     * formatted price are joined as "<count>x <price>".
     */
    private fun formatInstallment(installment: Installment?): String? {
        if (installment == null) return null
        return "${installment.available}x ${installment.installmentPrice?.formattedValue}"
    }

    /**
     * Returns an empty string, not null, when there is no installment or no installment price.
     * Example: 4 available at "25.00" gives "4x 25.00".
     */
    private fun formatInstallmentText(details: PriceDetails): String {
        val installment = details.installment
        if (installment?.installmentPrice == null) return ""

        return "${installment.available}x ${installment.installmentPrice?.formattedValue}"
    }

    /**
     * Builds a related-product entry from a Hybris product. The first image's URL fills both image
     * arguments, and the color comes from the selected variant of the first product option.
     */
    private fun toRelatedProduct(hybrisResponse: ProductResponse): RelatedProduct {
        val primaryImage: VariantImage? = hybrisResponse.imageList?.firstOrNull()
        val imageUrl = primaryImage?.url

        val selectedOption = hybrisResponse.productOptionList?.firstOrNull()?.selected
        return RelatedProduct(
            hybrisResponse.name,
            selectedOption?.color,
            hybrisResponse.code?.let {
                // A code with two or more underscores is cut before the first one, so "A_B_C"
                // becomes "A", while "A_B" and codes without underscores stay whole.
                val containsMoreThanOneUnderscore = it.count { currentChar -> currentChar == '_' } > 1
                if (containsMoreThanOneUnderscore) {
                    hybrisResponse.code?.substringBefore("_") ?: hybrisResponse.code
                } else {
                    hybrisResponse.code
                }
            },
            (hybrisResponse.priceDetails?.totalDiscountPercentage?.takeIf { it > 0 } != null).toString(),
            hybrisResponse.priceDetails?.wasPrice?.formattedValue,
            getNowPrice(hybrisResponse.priceDetails)?.formattedValue,
            formatDiscountBadge(hybrisResponse.priceDetails),
            hybrisResponse.priceDetails?.let { formatInstallmentText(it) },
            imageUrl,
            imageUrl,
            hybrisResponse.linkUrl
        )
    }

    /**
     * Categories are always added in the order department, category, subcategory, and missing ones
     * are skipped, so the list has zero to three entries.
     */
    private fun buildCategories(hybris: ProductResponse): MutableList<CategoryType> {
        val categories: MutableList<CategoryType> = mutableListOf()
        hybris.department?.let { hybrisCategory ->
            categories.add(CategoryType().apply {
                name = hybrisCategory.value ?: ""
                slug = hybrisCategory.slug ?: ""
            })
        }
        hybris.category?.let { hybrisCategory ->
            categories.add(CategoryType().apply {
                name = hybrisCategory.value ?: ""
                slug = hybrisCategory.slug ?: ""
            })
        }
        hybris.subCategory?.let { hybrisCategory ->
            categories.add(CategoryType().apply {
                name = hybrisCategory.value ?: ""
                slug = hybrisCategory.slug ?: ""
            })
        }
        return categories
    }

    /**
     * Filters are keyed by facet name; a null name uses the key "", and facets with the same name
     * overwrite earlier ones. Each value's query is passed in two argument positions, and selected
     * becomes "1" or "0".
     */
    private fun buildFilters(hybris: CatalogResponse): HashMap<String, FilterType> {
        val filters = HashMap<String, FilterType>()
        hybris.facets?.forEach { facet ->
            filters[facet.name ?: ""] = FilterType(
                facet.name,
                facet.values?.map { value ->
                    FilterValue(
                        value.name,
                        null,
                        value.query?.value,
                        value.query?.value,
                        if (value.selected) "1" else "0"
                    )
                }
            )
        }
        return filters
    }

    /**
     * Returns null when the payload has no pagination, otherwise copies its five fields unchanged.
     */
    private fun buildPagination(hybris: CatalogResponse): Pagination? {
        val pagination = hybris.pagination ?: return null
        return Pagination(
            pagination.currentPage,
            pagination.pageSize,
            pagination.sort,
            pagination.totalPages,
            pagination.totalResults
        )
    }

    /**
     * Converts each catalog product into a search item using the list formatters and the small
     * image size, with only the first image used. A missing product list gives an empty list.
     */
    private fun buildProductList(hybris: CatalogResponse): List<ProductSearch> {
        return hybris.products?.map { product ->
            ProductSearch(
                product.name,
                product.code,
                null,
                buildVariants(product.productOptionList),
                product.priceDetails?.wasPrice?.formattedValue,
                getNowPrice(product.priceDetails)?.formattedValue,
                formatDiscountLabel(product.priceDetails),
                formatInstallment(product.priceDetails?.installment),
                smallImageUrl(product.imageList?.firstOrNull()?.url),
                amaro.api.Model.Product.Attributes.FashionModel(),
                product.baseProduct
            )
        } ?: mutableListOf()
    }

    /**
     * Maps the four known composition types to localized labels; null and any other type give an
     * empty label.
     */
    fun translateCompositionType(type: String?): String {
        return when(type ?: "") {
            "primaryComposition" -> context.getString(R.string.primary_composition)
            "secondaryComposition" -> context.getString(R.string.secondary_composition)
            "tertiaryComposition" -> context.getString(R.string.tertiary_composition)
            "lining" -> context.getString(R.string.lining_composition)
            else -> "" /* Other types have no label */
        }
    }

    /**
     * Builds the full product-detail model. Any exception thrown while converting makes this
     * return null instead of propagating, and handleProductResponse then delivers a response with
     * a null value.
     */
    private fun toProductSelectedResponse(hybris: ProductDetailsResponse): ProductSelectedResponse? {
        val selectedResponse = ProductSelectedResponse()

        try {
            selectedResponse.code = "0"

            val productSelected = ProductSelected()
            productSelected.name = hybris.name
            productSelected.name_slug = hybris.productNameSlug
            productSelected.description = hybris.description
            productSelected.code_color = hybris.code
            productSelected.style = hybris.baseProduct
            productSelected.discount_percentage = formatDiscountBadge(hybris.priceDetails)
            // Sets on_sale from the discount on the top-level price details, while each variant's
            // own on_sale is set in buildVariants from that variant's prices.
            productSelected.on_sale = (hybris.priceDetails?.totalDiscountPercentage ?: 0 > 0)

            fillPrices(productSelected, hybris)
            fillImages(productSelected, hybris)
            fillVariants(productSelected, hybris)

            productSelected.color = getColor(hybris)
            // color_slug is set to the raw style value, not a slugified form.
            productSelected.color_slug = productSelected.color

            productSelected.recommended_products = buildRecommendedProducts(hybris)
            productSelected.related_products = buildCompleteLookProducts(hybris)
            productSelected.categories = buildCategories(hybris)

            productSelected.size = null
            productSelected.category = null
            productSelected.link_url = hybris.linkUrl

            productSelected.details = "mockedDetails"

            // Each composition entry becomes one line "<label> <material>", joined with newlines.
            // An unknown type gives an empty label, so that line starts with a space, and a null
            // composition list leaves composition null.
            productSelected.composition = hybris.compositionList?.joinToString(separator = "\n") {
                "${translateCompositionType(it.type)} ${it.material ?: ""}"
            }

            val attributes = Attributes()
            val fashionMode = amaro.api.Model.Product.Attributes.FashionModel()
            fashionMode.id = 1 // always 1, not mapped from the Hybris value
            attributes.fashion_model = fashionMode

            productSelected.attributes = attributes

            productSelected.brand = hybris.brand?.name ?: ""
            fillMeasurements(productSelected, hybris)

            selectedResponse.product = productSelected

            return selectedResponse
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Returns null when there are no sorts or none is selected. Each sort's query is the current
     * query with ":<active code>" replaced by ":<that sort's code>". Example: ":relevance:size:M"
     * with active "relevance" gives ":price-asc:size:M" for sort "price-asc". With no current
     * query every query is null.
     */
    private fun buildSortings(hybris: CatalogResponse): List<Sorting>? {
        val sorts = hybris.sorts ?: return null
        val activeSort = sorts.firstOrNull { it.selected } ?: return null
        val activeCode = hybris.currentQuery?.value

        return sorts.map { sort ->
            Sorting(
                sort.name,
                activeCode?.replace(":${activeSort.code}", ":${sort.code}"),
                if (sort.selected) "1" else "0"
            )
        }
    }

    /**
     * Recommended products map one-to-one through toRelatedProduct, and a missing section gives an
     * empty list.
     */
    private fun buildRecommendedProducts(hybris: ProductDetailsResponse): Collection<RelatedProduct> {
        return hybris.recommendedProductsResponse?.products?.map {
            toRelatedProduct(it)
        } ?: mutableListOf()
    }

    /**
     * The complete-look section fills related_products, converted the same way as the recommended
     * ones.
     */
    private fun buildCompleteLookProducts(hybris: ProductDetailsResponse): Collection<RelatedProduct> {
        return hybris.completeLookResponse?.products?.map {
            toRelatedProduct(it)
        } ?: mutableListOf()
    }

    /**
     * The withContext block only returns result; callback is invoked after withContext returns, in
     * the calling coroutine's context.
     */
    private suspend fun handleCallback(
        result: Response<ProductSelectedResponse>,
        callback: (Response<ProductSelectedResponse>) -> Unit
    ) {
        val mainResult = withContext(Dispatchers.Main) {
            result
        }
        callback(mainResult)
    }

    /**
     * A failed response passes on only its status. A success without a body becomes UNKNOWN, and
     * otherwise the original status, url and error body are kept around the converted value.
     */
    private suspend fun handleProductResponse(
        response: Response<ProductDetailsResponse>,
        callback: (Response<ProductSelectedResponse>) -> Unit
    ) {
        if (!response.isSuccessful) {
            handleCallback(Response(response.status), callback)
            return
        }

        val mapped = response.value?.let {
            // toProductSelectedResponse may return null, so a successful status can arrive with a
            // null value.
            Response<ProductSelectedResponse>(response.status, response.url, toProductSelectedResponse(it), response.errorBodyJson)
        } ?: Response(Status.UNKNOWN)

        handleCallback(mapped, callback)
    }

    /**
     * Returns at once; the detail fetch runs in a new IO-dispatched scope, and the result reaches
     * callback through handleProductResponse.
     */
    fun getProductBySlug(
        productSlug: String,
        productColor: String,
        callback: (Response<ProductSelectedResponse>) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = repository.getProductDetailsWithToken(productSlug, productColor)
            handleProductResponse(response, callback)
        }
    }

    /**
     * Same flow as getProductBySlug but looks the product up by code without the token variant of
     * the repository call.
     */
    fun getProductByCode(
        productCode: String,
        callback: (Response<ProductSelectedResponse>) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = repository.getProductDetails(productCode)
            handleProductResponse(response, callback)
        }
    }

    /**
     * Observable.just evaluates fetchSearchResult immediately, so the search runs to completion
     * before the remote-config observable is subscribed. zip then pairs it with the first
     * remote-config emission, and blockingFirst holds the caller until that emission arrives.
     */
    fun searchBlocking(useCatalog: Boolean, query: String?, page: Int): Response<SearchResult> {
        return Observable.zip(
            fetchRemoteConfig(),
            Observable.just(fetchSearchResult(useCatalog, query, page)),
            BiFunction { _, response: Response<SearchResult> -> response }
        ).blockingFirst()
    }

    /**
     * Emits Unit whether the fetch succeeds, fails or throws, so the zip in searchBlocking can
     * finish in all three cases; it never calls onComplete. A context that is not a BaseActivity
     * is passed as null.
     */
    private fun fetchRemoteConfig(): Observable<Unit> {
        return Observable.create { emitter ->
            runCatching {
                RemoteConfigHelper.fetchAndActivate(
                    context as? BaseActivity,
                    {
                        emitter.onNext(Unit)
                    },
                    {
                        emitter.onNext(Unit)
                    }
                )
            }.onFailure {
                emitter.onNext(Unit)
            }
        }
    }
}
