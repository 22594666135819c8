/*
 * Static provider that builds a ReferenceCMS from PrismicModule around the given ReferenceApi,
 * throwing if the module returns null.
 */
package amaro.prismic.di.module;

import dagger.internal.Preconditions;

import amaro.prismic.reference.api.ReferenceApi;
import amaro.prismic.reference.cms.ReferenceCMS;

public final class ReferenceCMSFactory {
  public static ReferenceCMS provideReferenceCMS(PrismicModule module, ReferenceApi api) {
    ReferenceCMS cms = module.provideReferenceCMS(api);
    Preconditions.checkNotNullFromProvides(cms);
    return cms;
  }
}
