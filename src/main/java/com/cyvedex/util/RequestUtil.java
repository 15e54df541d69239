/*
 * Reads the whole request body as UTF-8 text.
 */
package com.cyvedex.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StreamUtils;

public class RequestUtil {

    /**
     * The request body as UTF-8 text.
     */
    public static String readRequestAsStream(HttpServletRequest request) throws IOException {
        // Consumes the stream, so the body can't be read from it again.
        return StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
    }
}
