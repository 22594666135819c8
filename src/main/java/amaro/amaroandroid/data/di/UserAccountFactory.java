/*
 * Builds the user info store from the OAuth remote, the user remote, the user preference store and
 * the token store through DataModule.createUserRepository.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.login.UserInfoStore;
import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.oauth.OAuthRemote;
import amaro.amaroandroid.hybris.user.UserRemote;
import dagger.internal.Factory;

public final class UserAccountFactory implements Factory<UserInfoStore> {
  public UserAccountFactory() {
  }

  /**
   * Same inputs as AuthTokenFactory's provideAuthToken, but it yields a UserInfoStore through
   * createUserRepository instead of a LoginRepository.
   */
  public static UserInfoStore provideUserAccount(
      DataModule instance,
      OAuthRemote remote,
      UserRemote userRemote,
      UserPrefDataSource userPrefDataSource,
      TokenDataSource tokenDataSource) {
    UserInfoStore userInfoStore =
        instance.createUserRepository(remote, userRemote, userPrefDataSource,
            tokenDataSource);
    // The check throws NullPointerException on a null store, so this method never hands a missing
    // UserInfoStore to the injector.
    Preconditions.checkNotNullFromProvides(userInfoStore);
    return userInfoStore;
  }

  @Override
  public UserInfoStore get() {
    return null;
  }
}
