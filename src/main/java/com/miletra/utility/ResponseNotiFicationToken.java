/*
 * Gson-filled reply to the device-token call, exposing its message and integer status.
 */
package com.miletra.utility;

public class ResponseNotiFicationToken {

    private String message;

    private int status;

    public String getMessage() {
        return message;
    }
    public int getStatus() {
        return status;
    }

}
