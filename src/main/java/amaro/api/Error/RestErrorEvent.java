/*
 * Read-only record of a REST failure holding its ErrorCode, message and throwable.
 */
package amaro.api.Error;

public class RestErrorEvent {
  private ErrorCode errorCode;
  
  private String message;
  
  private Throwable throwable;
  
  public RestErrorEvent(ErrorCode errorCode, String message, Throwable throwable) {
    this.errorCode = errorCode;
    this.message = message;
    // A null throwable becomes a Throwable with an empty message, so getThrowable never returns
    // null.
    if (throwable == null)
      throwable = new Throwable("");
    this.throwable = throwable;
  }
  
  public ErrorCode getErrorCode() {
    return this.errorCode;
  }
  
  public String getMessage() {
    return this.message;
  }
  
  public Throwable getThrowable() {
    return this.throwable;
  }
}
