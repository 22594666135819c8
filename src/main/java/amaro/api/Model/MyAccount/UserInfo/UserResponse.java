/*
 * Reply carrying a code and a message plus two nested payloads, user and response, each filled
 * from its own JSON key and left null when that key is absent.
 */
package amaro.api.Model.MyAccount.UserInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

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
public class UserResponse {
    @JsonProperty("code")
    private final String code;
    @Getter
    private final String msg;
    @Getter
    private final User user;
    @JsonProperty("response")
    private final UserInfoAccount response;
}
