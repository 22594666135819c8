/*
 * Builds the address repository for injection: provideAddress passes the remote, the user
 * preference store and the token store to DataModule.createAddressRepository.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.address.AddressRemote;
import dagger.internal.Factory;

public final class AddressFactory implements Factory<AddressRepository> {
  @Override
  public AddressRepository get() {
    return null;
  }

  public static AddressRepository provideAddress(
      DataModule instance,
      AddressRemote remote,
      UserPrefDataSource userPrefDataSource,
      TokenDataSource tokenDataSource) {
    AddressRepository repository =
        instance.createAddressRepository(remote, userPrefDataSource, tokenDataSource);
    // Throws NullPointerException if the module returned null, so a missing repository is caught
    // here rather than later at use.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
