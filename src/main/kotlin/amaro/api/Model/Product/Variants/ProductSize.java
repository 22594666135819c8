package amaro.api.Model.Product.Variants;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One size of a colour variant, with its sku and stock.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class ProductSize {
    public String size;
    public String sku;
    public boolean available;
    public boolean low_stock;
    public int quantity_available;
}
