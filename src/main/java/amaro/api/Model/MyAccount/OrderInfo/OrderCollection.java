/*
 * Immutable Jackson model that reads the "orders" array of a JSON body into a collection of Order
 * values, skipping any unknown keys.
 */
package amaro.api.Model.MyAccount.OrderInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@Wither
@NoArgsConstructor(force = true)
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderCollection {
    /**
     * Stays null when the key is absent, because the forced no-argument constructor leaves it
     * unset.
     */
    @JsonProperty("orders")
    Collection<Order> orders;
}
