/*
 * Immutable shipping-address reply: Jackson builds it through the forced no-arg constructor, fills
 * code, msg and the nested response, and skips unknown keys, while with-methods return changed
 * copies.
 */
package amaro.api.Model.MyAccount.ShippingInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@Wither
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingAddressResponse {

    @JsonProperty("code")
    private final String code;
    @Getter
    private final String msg;
    @JsonProperty("response")
    private final ShippingAddressCollection response;
}
