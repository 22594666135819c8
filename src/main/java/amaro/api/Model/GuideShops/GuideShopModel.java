/*
 * Immutable record for one guide shop, read from JSON. Lombok adds getters, equality, toString and
 * with-copies. The forced no-args constructor starts every field at zero, null or false, so absent
 * keys keep those defaults. Unknown JSON keys are skipped.
 */
package amaro.api.Model.GuideShops;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.With;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@With
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GuideShopModel {
    private int id;
    private String name;
    private String zip_code;
    private String street;
    private String address;
    private String neighborhood;
    private String city;
    private String state;
    private String country;
    private String phone;
    private String type;
    private String latitude;
    private String longitude;
    private String opening_hours_1;
    private String opening_hours_2;
    private List<ImageUrl> images;


    // Falls back to the street when no address is given.
    public String getAddress() {
        // Lombok's equals and toString call this getter, so a shop with null address and street
        // "Main" equals one with both set to "Main".
        return address == null ? street : address;
    }
}
