/*
 * Helpers that turn a server error code string into an int, and tell whether an int code is one of
 * four values treated as connection errors.
 */
package com.pelmezo.recording2text.auth;

import android.text.TextUtils;

public class ErrorCodes {

  // Falls back to 9000003 when the code is empty or not a number.
  public static int parseCode(String code) {
    int errorCode;
    if (TextUtils.isEmpty(code)) {
      errorCode = 9000003;
    } else {
      try {
        // Any parse failure, such as "12a" or a number beyond the int range, lands in the catch
        // and yields the same fallback as an empty code.
        errorCode = Integer.parseInt(code);
      } catch (Exception e) {
        errorCode = 9000003;
      }
    }
    return errorCode;
  }

  public static boolean isConnectionError(int code) {
    switch (code) {
      case 28000:
      case 28001:
      case 28002:
      case 10061:
        return true;
      default:
        return false;
    }
  }

}
