/*
 * Immutable coupon promotion read from JSON. Lombok generates getters, withName/withCoupon copies
 * and an all-args constructor; the forced no-args constructor leaves both fields null.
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
public class CouponPromotions {
    @JsonProperty("name")
    private String name;
    private String coupon;
}
