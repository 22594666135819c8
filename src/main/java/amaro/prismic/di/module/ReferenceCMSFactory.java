package amaro.prismic.di.module;

import amaro.prismic.reference.api.ReferenceApi;
import amaro.prismic.reference.cms.ReferenceCMS;

public final class ReferenceCMSFactory implements h.b.b<ReferenceCMS> {
  /**
   * Builds the ReferenceCMS from the given ReferenceApi, passes it through h.b.d.e, then returns
   * it.
   */
  public static ReferenceCMS provideReferenceCMS(SelfServiceReturnInjector module, ReferenceApi api) {
    ReferenceCMS cms = module.provideReferenceCMS(api);
    h.b.d.e(cms);
    return cms;
  }
}
