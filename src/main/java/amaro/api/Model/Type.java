/*
 * Read-only selectable option holding a value read from the JSON key "value", a display name and a
 * selected flag. Unknown keys are ignored, and withX methods return copies.
 */
package amaro.api.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.With;
import lombok.experimental.FieldDefaults;

@Value
@With
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Type {

    @JsonProperty("value")
    String value;

    String name;

    boolean selected;

    /**
     * Defaults to a null value and name, unselected.
     */
    public Type() {
        this.value = null;
        this.name = null;
        this.selected = false;
    }
}
