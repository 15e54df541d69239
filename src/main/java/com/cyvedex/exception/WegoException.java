package com.cyvedex.exception;

/**
 * A platform error with a code and a message for the caller.
 */
public class WegoException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private int code;
    private String message;

    public WegoException() {
    }

    public WegoException(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
