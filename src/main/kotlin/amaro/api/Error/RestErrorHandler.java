package amaro.api.Error;

import amaro.api.Helpers.BusProvider;

import android.util.Log;

import java.net.UnknownHostException;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

/**
 * Error handler of the shop API clients: turns each failed call into an Error with its code and
 * posts it on the application bus, where the visible screen shows it.
 */
public class RestErrorHandler implements org.androidannotations.rest.spring.api.RestErrorHandler {

    @Override
    public void onRestClientExceptionThrown(NestedRuntimeException e) {
        Log.e("AmaroError", String.valueOf(e.getLocalizedMessage()));
        BusProvider.getInstance().post(new Error(errorCodeOf(e), e));
    }

    private static ErrorCode errorCodeOf(NestedRuntimeException e) {
        if (e.getMostSpecificCause() instanceof UnknownHostException) {
            return ErrorCode.NoHostSolved;
        }
        if (e instanceof ResourceAccessException) {
            return ErrorCode.ConnectionError;
        }
        if (e instanceof HttpMessageNotReadableException) {
            return ErrorCode.ConvertJSonError;
        }
        if (e instanceof HttpMessageNotWritableException) {
            return ErrorCode.SerializeError;
        }
        if (e instanceof HttpStatusCodeException) {
            return ErrorCode.UnexpectedResponse;
        }
        return ErrorCode.UnknownError;
    }
}
