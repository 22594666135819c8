/*
 * Mutable holder for one user's login state; Lombok generates a getter and setter for every field.
 */
package amaro.amaroandroid.session;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class UserSession {
    private String token;
    private String cookie;
    private String sessionKey;
    private String userId;
    private boolean loggedIn;
    private String locale;
}
