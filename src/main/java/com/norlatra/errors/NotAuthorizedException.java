package com.norlatra.errors;

/**
 * Thrown when the mail server refuses the account's token.
 */
public class NotAuthorizedException extends Exception {

    public NotAuthorizedException(String message) {
        super(message);
    }
}
