/*
 * Immutable wrapper that nests one Order inside a confirmation reply; the forced no-argument
 * constructor leaves order null, and withOrder returns a changed copy.
 */
package amaro.api.Model.MyCheckOut;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.Value;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@EqualsAndHashCode
@Getter
@With
@Value
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class OrderResponse {
    Order order;
}
