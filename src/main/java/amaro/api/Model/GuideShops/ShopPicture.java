/*
 * Picture entry for a shop: title, image URL and a main flag. A missing main key reads as false
 * through the forced constructor.
 */
package amaro.api.Model.GuideShops;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
public class ShopPicture {
    private String title;
    private String image_url;
    private boolean main;
}
