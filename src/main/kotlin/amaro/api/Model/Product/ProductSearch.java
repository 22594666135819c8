/*
 * One product of a catalogue or search result as Jackson reads it from JSON, skipping unknown
 * keys. Lombok adds an empty constructor for Jackson and an all-fields constructor whose
 * parameters follow the field order below, so moving a field changes that constructor's signature
 * for every caller.
 */
package amaro.api.Model.Product;

import amaro.api.Model.Product.Attributes.FashionModel;
import amaro.api.Model.Product.Variants.ProductVariant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One product of a catalogue or search result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class ProductSearch {
    public String name;
    public String code_color;
    public List<String> categories;
    public List<ProductVariant> variants;
    /**
     * Prices, discount and installments are kept as the text received, not as numbers.
     */
    public String regular_price;
    public String actual_price;
    public String discount_percentage;
    public String installments;
    public String image_url_mobile;
    public FashionModel fashion_model;
    public String style;
}
