package com.alvaza.exception;

/**
 * Stand-in for the audio SDK's exception for an argument it can't use (a bad path or asset): a plain checked
 * exception with a message and an optional cause.
 */
public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }

    public InvalidArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
