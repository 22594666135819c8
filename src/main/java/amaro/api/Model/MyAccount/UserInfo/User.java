/*
 * Immutable user profile parsed from JSON, with unknown keys skipped; fields without an explicit
 * key map by their own names, so the snake_case fields match snake_case keys.
 */
package amaro.api.Model.MyAccount.UserInfo;

import amaro.amaroandroid.data.notificationpreference.NotificationPreference;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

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
public class User {
    @JsonProperty("id")
    private final String id;
    @Getter
    private final String email;
    @Getter
    private final String birthdate;
    @Getter
    private final String cpf;
    @Getter
    private final String name;
    @Getter
    private final String lastname;
    @Getter
    private final String phone;
    @Getter
    private final String credits;
    @Getter
    private final String password;
    /**
     * A primitive, so a missing key leaves it false from the forced constructor rather than null.
     */
    @Getter
    private final boolean logged_in;
    /**
     * Each element is parsed as a NotificationPreference; a missing key gives null, not an empty
     * list.
     */
    @Getter
    private final ArrayList<NotificationPreference> notification_preferences;
    @Getter
    private final String email_md5;
}
