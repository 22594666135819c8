/*
 * One colour variant as Jackson reads it, skipping unknown keys: availability and sale flags, text
 * prices and its sizes, each ProductSize carrying its own stock. Flags missing from the JSON stay
 * false.
 */
package amaro.api.Model.Product.Variants;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One colour of a product: its swatch, prices and sizes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class ProductVariant {
    public String color;
    public String color_slug;
    public String code_color;
    public String swatch_url;
    public boolean available;
    public boolean selected;
    public String actual_price;
    public String regular_price;
    public String installments;
    public boolean on_sale;
    public String discount_percentage;
    public boolean low_stock;
    public List<ProductSize> sizes;
    /**
     * Camel-cased, so only a JSON key spelled fashionModelDescription fills it.
     */
    public String fashionModelDescription;
}
