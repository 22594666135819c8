/*
 * Pair of weekday text and hours text, built as a Lombok value. Either string stays null when its
 * JSON key is missing.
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
public class ShopSchedule {
    private String days_week;
    private String hours;
}
