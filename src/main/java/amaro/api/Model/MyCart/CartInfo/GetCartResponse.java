/*
 * Immutable cart response holding a status code, a message and the cart. Unknown JSON keys are
 * skipped, and the forced no-args constructor starts every field as null so a deserializer can
 * create it empty.
 */
package amaro.api.Model.MyCart.CartInfo;

import amaro.amaroandroid.hybris.cart.Cart;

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
public class GetCartResponse {
    @JsonProperty("code")
    private String code;
    private String msg;
    private Cart cart;

}
