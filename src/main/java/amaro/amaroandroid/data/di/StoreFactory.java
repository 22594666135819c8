/*
 * Supplies the store repository. create() captures the module with Providers for the store remote
 * and the token store. Each get() resolves both Providers and calls proxyStore, which hands them
 * to DataModule.createStoreRepository and checks the result.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.formstatus.StoreRepository;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.store.StoreRemote;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreFactory implements Factory<StoreRepository> {
  private final DataModule module;

  /**
   * Both dependencies are Providers, so they are resolved at each get() call rather than when the
   * factory is built.
   */
  private final Provider<StoreRemote> storeRemoteProvider;

  private final Provider<TokenDataSource> localSessionProvider;

  public StoreFactory(
      DataModule module,
      Provider<StoreRemote> storeRemoteProvider,
      Provider<TokenDataSource> localSessionProvider) {
    this.module = module;
    this.storeRemoteProvider = storeRemoteProvider;
    this.localSessionProvider = localSessionProvider;
  }

  @Override
  public StoreRepository get() {
    // Java evaluates arguments left to right, so storeRemoteProvider is asked before
    // localSessionProvider.
    return proxyStore(module, storeRemoteProvider.get(), localSessionProvider.get());
  }

  public static StoreFactory create(
      DataModule module,
      Provider<StoreRemote> storeRemoteProvider,
      Provider<TokenDataSource> localSessionProvider) {
    return new StoreFactory(module, storeRemoteProvider, localSessionProvider);
  }

  public static StoreRepository proxyStore(
      DataModule instance, StoreRemote storeRemote, TokenDataSource localSession) {
    StoreRepository repository = instance.createStoreRepository(storeRemote, localSession);
    // A null repository throws NullPointerException.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
