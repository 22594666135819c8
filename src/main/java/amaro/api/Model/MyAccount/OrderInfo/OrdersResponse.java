/*
 * Has the same envelope shape as the single-order reply, but its payload wraps many orders;
 * without withers, a changed copy needs the all-arguments constructor.
 */
package amaro.api.Model.MyAccount.OrderInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;

@Value
@NoArgsConstructor(force = true)
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrdersResponse {
    @JsonProperty("code")
    String code;

    /**
     * Bound under the JSON name "msg", taken from the field name.
     */
    String msg;
    @JsonProperty("response")
    OrderCollection response;
}
