package com.cyvedex.web.response;

/**
 * The body of every JSON answer: code 0 with data on success, 1 with a message on error.
 */
public class RestResponse {
    private int code;
    private String message;
    private Object data;

    public static RestResponse success(Object data) {
        RestResponse response = new RestResponse();
        response.data = data;
        return response;
    }

    public static RestResponse error(String message) {
        RestResponse response = new RestResponse();
        response.code = 1;
        response.message = message;
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
