/*
 * Envelope for a single-order reply: a status code, a message, and a nested payload whose "order"
 * key holds the Order itself.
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
public class OrderResponse {
    @JsonProperty("code")
    String code;

    /**
     * Has no annotation, so Jackson binds it by its own name, "msg".
     */
    String msg;
    @JsonProperty("response")
    OrderInfoResponse response;
}
