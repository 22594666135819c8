/*
 * Builds SelfServiceReturnViewModelImpl instances for Dagger from a provider of ReturnView. Each
 * get() pulls a ReturnView from the provider and constructs a new view model, so nothing is cached
 * here. newInstance lets a caller build one directly from a ReturnView it already holds.
 */
package amaro.amaroandroid.Areas.selfservicereturn.success;

import amaro.amaroandroid.data.selfservicereturn.ReturnView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SuccessStateFactory implements Factory<SelfServiceReturnViewModelImpl> {
  private final Provider<ReturnView> repositoryProvider;

  public SuccessStateFactory(Provider<ReturnView> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static SuccessStateFactory create(Provider<ReturnView> repositoryProvider) {
    return new SuccessStateFactory(repositoryProvider);
  }

  public static SelfServiceReturnViewModelImpl newInstance(ReturnView repository) {
    return new SelfServiceReturnViewModelImpl(repository);
  }

  @Override
  public SelfServiceReturnViewModelImpl get() {
    return newInstance(repositoryProvider.get());
  }
}
