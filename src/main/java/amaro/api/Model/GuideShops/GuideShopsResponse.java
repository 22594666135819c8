/*
 * Response envelope wrapping a list of guide shops with a success flag and a code, ignoring
 * unknown JSON keys.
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
public class GuideShopsResponse {
    private boolean success;
    private String code;
    /**
     * Stays null, not empty, when the JSON omits the data key.
     */
    private List<GuideShopModel> data; 
}
