package com.norlatra.retrofitHelper;

/**
 * The mail server's REST interface, created by M2WRestApiService. The app calls none of its
 * requests through it yet.
 */
public interface Mail2WorldApi {
}
