/*
 * Holds the addresses read from the JSON "addresses" key, ignoring other keys.
 */
package amaro.api.Model.MyAccount.ShippingInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@Wither
@NoArgsConstructor(force = true)
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingAddressCollection {
    /**
     * Needed because the JSON name differs from the field name; set membership relies on Address's
     * generated equals across all its fields.
     */
    @JsonProperty("addresses")
    Set<Address> address;
}
