/*
 * The full product of a product page as Jackson reads it from JSON, skipping unknown keys, with
 * nested types for categories, per-colour photos, colour variants with their sizes, related
 * products and measure data. Nothing here computes: each field holds what the JSON held, and a
 * missing key leaves it null, 0 or false.
 */
package amaro.api.Model.Product;

import amaro.api.Model.Product.Attributes.Attributes;
import amaro.api.Model.Product.Image.Image;
import amaro.api.Model.Product.Measures.MeasureType;
import amaro.api.Model.Product.Measures.SizeGuide;
import amaro.api.Model.Product.Related.RelatedProduct;
import amaro.api.Model.Product.Variants.ProductVariant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The product of a product page: texts, prices, colour variants with their sizes, photos per
 * colour, measure table and the recommended and complete-the-look products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class ProductSelected {
    public String name;
    public String name_slug;
    public String style;
    public String brand;
    public String description;
    public String details;
    public String composition;
    public String code_color;
    public String color;
    public String color_slug;
    public String size;
    public String category;
    public List<CategoryType> categories;
    public String link_url;
    public String regular_price;
    /**
     * Unlike its snake_case neighbours this name is camel-cased, so only a key spelled
     * regularPriceValue fills it; the same holds for actualPriceValue and installmentValue, and a
     * missing key leaves 0.0.
     */
    public double regularPriceValue;
    public String actual_price;
    public double actualPriceValue;
    public String installments;
    public double installmentValue;
    /**
     * Declared boolean here, while RelatedProduct declares its on_sale as a String.
     */
    public boolean on_sale;
    public String discount_percentage;
    public List<Image> images;
    public List<ProductVariant> variants;
    public Collection<RelatedProduct> recommended_products;
    public Collection<RelatedProduct> related_products;
    public Attributes attributes;
    public String measurements_table;
    public List<MeasureType> measurements_data;
    public SizeGuide sizing_guide_table;
}
