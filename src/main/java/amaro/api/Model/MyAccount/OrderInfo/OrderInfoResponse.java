/*
 * Immutable wrapper for the one Order found under the "order" key; withOrder returns a changed
 * copy instead of mutating.
 */
package amaro.api.Model.MyAccount.OrderInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@Wither
@NoArgsConstructor(force = true)
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfoResponse {
    /**
     * Null when the JSON has no "order" key.
     */
    @JsonProperty("order")
    Order order;
}
