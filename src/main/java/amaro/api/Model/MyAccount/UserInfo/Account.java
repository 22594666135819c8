/*
 * Immutable, Serializable account record read from JSON; unknown keys are skipped and with-methods
 * return changed copies rather than mutating this one.
 */
package amaro.api.Model.MyAccount.UserInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@Wither
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Account implements Serializable {
    /**
     * Bound to the JSON key emailOrCpf; when that key is absent, the forced constructor leaves it
     * null.
     */
    @JsonProperty("emailOrCpf")
    private final String emailOrCpf;
    @Getter
    private final String email;
    @Getter
    private final String name;
    @Getter
    private final String lastname;
    @Getter
    private final String phone;
    @Getter
    private final String cpf;
}
