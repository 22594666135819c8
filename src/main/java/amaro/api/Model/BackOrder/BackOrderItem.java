/*
 * Immutable JSON-read record for one back-ordered product; unknown keys are ignored and
 * with-methods return modified copies.
 */
package amaro.api.Model.BackOrder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@AllArgsConstructor
@NoArgsConstructor(force = true)
@Wither
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackOrderItem {
    String sku;
    String style;
    String name;
    /**
     * Snake-case names double as the JSON keys.
     */
    String name_slug;
    String color;
    String color_slug;
    String size;
    String thumb;
    String url;
}
