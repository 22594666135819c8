/*
 * Read-only title and message pair read from JSON with unknown keys ignored; withTitle and
 * withMessage return modified copies.
 */
package amaro.api.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
public final class Meta {
    String title;
    String message;
    /**
     * Both fields start null.
     */
    public Meta() {
        this.title = null;
        this.message = null;
    }
}
