/*
 * Builds the login repository: provideAuthToken passes the OAuth remote, the user remote, the user
 * preference store and the token store to DataModule.createOAuthRepository.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.login.LoginRepository;
import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.oauth.OAuthRemote;
import amaro.amaroandroid.hybris.user.UserRemote;
import dagger.internal.Factory;

public final class AuthTokenFactory implements Factory<LoginRepository> {
  public AuthTokenFactory() {}

  public static LoginRepository provideAuthToken(
      DataModule instance,
      OAuthRemote remote,
      UserRemote userRemote,
      UserPrefDataSource userPrefDataSource,
      TokenDataSource tokenDataSource) {
    LoginRepository repository =
        instance.createOAuthRepository(remote, userRemote, userPrefDataSource, tokenDataSource);
    // A null repository from the module throws NullPointerException here instead of reaching the
    // callers that depend on it.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }

  @Override
  public LoginRepository get() {
    return null;
  }
}
