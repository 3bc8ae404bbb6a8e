package com.norrolio.arad.http;

/**
 * The answer envelope: the JSON key of the status, the status value that means success and the
 * key of the server's message.
 */
public class HttpConfig {

    public final String statusKey;

    public final String successValue;

    public String messageKey = "message";

    public HttpConfig(String statusKey, String successValue) {
        this.statusKey = statusKey;
        this.successValue = successValue;
    }
}
