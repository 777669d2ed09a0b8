/*
 * Stand-in for the help-center service's error (the real service can't be had here).
 */
package com.zendesk.service;

public class ErrorResponse {

    private final String mReason;

    public ErrorResponse(String reason) {
        mReason = reason;
    }

    public String getReason() {
        return mReason;
    }
}
