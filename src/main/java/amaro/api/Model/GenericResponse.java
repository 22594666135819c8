/*
 * Server reply carrying a code, message, checkout step and order number, optionally wrapping a
 * nested reply of the same type. Lombok makes the fields private and final and adds getters and
 * withX copy methods. Unknown JSON keys are ignored.
 */
package amaro.api.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.With;
import lombok.experimental.FieldDefaults;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@With
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericResponse {

    @JsonProperty("code")
    String code;

    String msg;

    @JsonProperty("goto_step")
    String goto_step;

    String order_number;

    GenericResponse response;

    /**
     * No-argument constructor that leaves every field null.
     */
    public GenericResponse() {
        this.code = null;
        this.msg = null;
        this.goto_step = null;
        this.order_number = null;
        this.response = null;
    }
}
