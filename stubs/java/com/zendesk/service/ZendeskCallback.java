/*
 * Stand-in for the help-center service's callback (the real service can't be had here): it
 * receives the answer of a help-center request.
 */
package com.zendesk.service;

public abstract class ZendeskCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse errorResponse);
}
