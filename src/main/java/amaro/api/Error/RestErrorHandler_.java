/*
 * RestErrorHandler subclass that keeps a Context and, optionally, a root fragment; each
 * getInstance_ call builds a new instance.
 */
package amaro.api.Error;

import android.content.Context;

public final class RestErrorHandler_ extends RestErrorHandler {
  private Context context_;
  
  private Object rootFragment_;
  
  /**
   * Empty hook, run after both constructors and after rebind.
   */
  private void init_() {}
  
  private RestErrorHandler_(Context context) {
    this.context_ = context;
    init_();
  }
  
  public static RestErrorHandler_ getInstance_(Context context) {
    return new RestErrorHandler_(context);
  }
  
  public static RestErrorHandler_ getInstance_(Context context, Object rootFragment) {
    return new RestErrorHandler_(context, rootFragment);
  }
  
  private RestErrorHandler_(Context context, Object rootFragment) {
    this.context_ = context;
    this.rootFragment_ = rootFragment;
    init_();
  }
  
  /**
   * Replaces only the Context; the root fragment, null if none was given, stays as it was.
   */
  public void rebind(Context context) {
    this.context_ = context;
    init_();
  }
}
