package com.selberix.jxb.course.exception;

/**
 * A failure reported by the course API itself; the message is the server's msg, shown to the
 * user as it is.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
