/*
 * Contract for fetching a server page as raw text by relative path, with an optional handler for
 * request failures.
 */
package amaro.api.ServiceInterfaces;

import org.androidannotations.rest.spring.api.RestErrorHandler;

public interface LiveWebView {
    String getLive(String path);
    void setRestErrorHandler(RestErrorHandler restErrorHandler);
}
