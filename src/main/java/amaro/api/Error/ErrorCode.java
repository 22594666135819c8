/*
 * Failure categories stored by both Error and RestErrorEvent.
 */
package amaro.api.Error;

public enum ErrorCode {
  ConnectionError,
  ConvertJSonError,
  NoHostSolved,
  SerializeError,
  UnexpectedResponse,
  UnknownError
}
