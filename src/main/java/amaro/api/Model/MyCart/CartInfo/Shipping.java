/*
 * Immutable shipping choice read from JSON. Every field, including numeric-looking ones such as
 * std_rate_num and checked, is kept as a String, and the forced no-args constructor leaves them
 * all null.
 */
package amaro.api.Model.MyCart.CartInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value
@Wither
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class Shipping {
    @JsonProperty("quote_id")
    private String quote_id;
    private String id;
    private String name;
    private String method_name;
    private String rate;
    private String std_rate;
    private String std_rate_num;
    private String delivery_time;
    private String checked;
}
