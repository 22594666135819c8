package amaro.amaroandroid.Areas.selfservicereturn.bankform;

import amaro.amaroandroid.data.selfservicereturn.ReturnView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BankFormPresenterFactory implements Factory<BankFormViewModelImpl> {
  private final Provider<ReturnView> repositoryProvider;

  public BankFormPresenterFactory(Provider<ReturnView> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static BankFormPresenterFactory create(Provider<ReturnView> repositoryProvider) {
    return new BankFormPresenterFactory(repositoryProvider);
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
