/*
 * Builds BankFormViewModelImpl instances for Dagger, pulling a ReturnView from the held provider
 * each time get runs. The constructor and create give the same factory, and newInstance builds a
 * view model from a repository that is already resolved.
 */
package amaro.amaroandroid.Areas.selfservicereturn.bankform;

import amaro.amaroandroid.data.selfservicereturn.ReturnView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BankFormStateFactory implements Factory<BankFormViewModelImpl> {
  /**
   * Only queried inside get, never at construction, so the repository is resolved when a view
   * model is built.
   */
  private final Provider<ReturnView> repositoryProvider;

  public BankFormStateFactory(Provider<ReturnView> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static BankFormStateFactory create(Provider<ReturnView> repositoryProvider) {
    return new BankFormStateFactory(repositoryProvider);
  }

  public static BankFormViewModelImpl newInstance(ReturnView repository) {
    return new BankFormViewModelImpl(repository);
  }

  /**
   * Every call builds a new BankFormViewModelImpl and asks the repository provider again; nothing
   * here caches either value.
   */
  @Override
  public BankFormViewModelImpl get() {
    return newInstance(repositoryProvider.get());
  }
}
