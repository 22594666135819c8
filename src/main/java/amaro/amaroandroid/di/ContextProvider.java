/*
 * Supplies the non-null Context held by an ApplicationContextProvider module, either per call
 * through get() or statically through provideContext.
 */
package amaro.amaroandroid.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private final ApplicationContextProvider module;

  public ContextProvider(ApplicationContextProvider module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static Context provideContext(ApplicationContextProvider applicationContextProvider) {
    // checkNotNull throws a NullPointerException when the module returns null, so callers never
    // receive a null Context.
    return (Context) Preconditions.checkNotNull(applicationContextProvider.getContext());
  }
}
