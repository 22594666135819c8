/*
 * Holds one line item of an order parsed from JSON, immutable with generated getters and withX
 * copy methods; unknown keys are ignored.
 */
package amaro.api.Model.ApiDatalayer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@Wither
@AllArgsConstructor(access =  AccessLevel.PUBLIC)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemDatalayer {
    private String code;
    private String code_color;
    private String sku;
    /**
     * Quantity and price stay strings as received, so they must be parsed before any arithmetic.
     */
    private String quantity;
    private String color;
    private String size;
    private String category;
    private String price;
    private String name;

    public ItemDatalayer(){
        this.code = null;
        this.code_color = null;
        this.sku = null;
        this.quantity = null;
        this.color = null;
        this.size = null;
        this.category = null;
        this.price = null;
        this.name = null;
    }
}
