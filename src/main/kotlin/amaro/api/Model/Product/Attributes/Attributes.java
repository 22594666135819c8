/*
 * Holds a product page's extra attributes, filled by Jackson, which skips any JSON keys the class
 * lacks.
 */
package amaro.api.Model.Product.Attributes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Extra attributes of a product page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class Attributes {
    /**
     * Read from the JSON key "fashion_model"; stays null when the answer leaves it out.
     */
    public FashionModel fashion_model;
}
