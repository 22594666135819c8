/*
 * Shop record with address, contact, schedules, photos and coordinates; @NonFinal leaves the class
 * open to subclassing.
 */
package amaro.api.Model.GuideShops;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.NonFinal;
import lombok.experimental.Wither;

@NonFinal
@Value
@Wither
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor(force = true)
public class GuideShop {

    String shopping;
    String store_location;
    String address;
    String neighborhood;
    String zip;
    String city;
    String uf;
    String phone;
    Collection<ShopSchedule> opening;
    Collection<ShopPicture> photos;
    String explore_link;
    /**
     * Boxed so missing coordinates stay null rather than zero.
     */
    Double latitude;
    Double longitude;
    /**
     * Primitive, so an absent value reads as false.
     */
    boolean active;
}
