/*
 * Dagger factory that fetches the CoroutineManager from the module's provideCoroutineManager.
 */
package amaro.amaroandroid.Areas.home;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.common.CoroutineManager;

public final class UserDataFactory implements Factory<CoroutineManager> {
  private final HomeViewModelProviders module;

  public UserDataFactory(HomeViewModelProviders module) {
    this.module = module;
  }

  /**
   * Calls the module on every get(); the component's DoubleCheck wrapper limits that to once, and
   * a null result throws NullPointerException.
   */
  @Override
  public CoroutineManager get() {
    return provideInstance(module);
  }

  public static UserDataFactory create(HomeViewModelProviders module) {
    return new UserDataFactory(module);
  }

  public static CoroutineManager provideInstance(HomeViewModelProviders module) {
    CoroutineManager coroutineManager = module.provideCoroutineManager();
    Preconditions.checkNotNullFromProvides(coroutineManager);
    return coroutineManager;
  }
}
