/*
 * IOException for failed HTTP requests, built from a message or a status code; the status-code
 * form puts the code into a fixed message.
 */
package app.engine;

import java.io.IOException;

import strings.HtmlBuilder;

/**
 * 自定义异常
 */
public final class HttpException extends IOException {
    private static final long serialVersionUID = 1;

    public HttpException(String message) {
        super(message, null);
    }

    public HttpException(int statusCode) {
        super(HtmlBuilder.concat("Http request failed with status code: ", statusCode), null);
    }

    public HttpException(String message, int statusCode) {
        super(message, null);
    }
}
