/*
 * Immutable holder for an order confirmation reply, with a status code, a message and the nested
 * order wrapper; unknown JSON properties are skipped when it is read.
 */
package amaro.api.Model.MyCheckOut;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.Value;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@EqualsAndHashCode
@With
@Value
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class ConfirmOrderResponse {
    String code;
    OrderResponse response;
    String msg;
}
