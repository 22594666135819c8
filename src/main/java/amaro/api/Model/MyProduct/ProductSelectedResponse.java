/*
 * Mutable reply bound from JSON that carries a status code, a message and the selected product,
 * ignoring unrecognised properties.
 */
package amaro.api.Model.MyProduct;

import amaro.api.Model.Product.ProductSelected;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
public class ProductSelectedResponse {
    private String code;
    private String msg;
    private ProductSelected product;
}
