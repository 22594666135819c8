/*
 * RestClientException subclass that pairs a failure with an ErrorCode, so handlers can branch on
 * getErrorCode() instead of the message text.
 */
package amaro.api.Error;

import org.springframework.web.client.RestClientException;

public final class Error extends RestClientException {
  private static final long serialVersionUID = -710488268845379700L;
  private final ErrorCode errorCode;

  public Error(ErrorCode errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public Error(ErrorCode errorCode, Throwable cause) {
    // Uses an empty message; the details travel in the wrapped cause.
    super("", cause);
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return this.errorCode;
  }
}
