package amaro.api.ServiceInterfaces;

import o.a.b.a.a.a;

/**
 * A single call that returns a path's content as text, plus a settable error handler.
 */
public interface LiveWebView {
    String getLive(String path);
    void setRestErrorHandler(a restErrorHandler);
}
