package amaro.api.Model.Product.Attributes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The fashion model who wears the product in its photos. Fields are public, as Kotlin callers
 * write them by field name; Java callers use the getters and setters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class FashionModel {
    public int id;
}
