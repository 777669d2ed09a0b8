/*
 * Builds a JSON body from the email, member id and message ids, POSTs it to the account's server
 * and parses the JSON array reply into MessageCheckResponse objects. Network failures and
 * unexpected HTTP statuses are logged and end in an empty list. JSON errors, whether in building
 * the request or in reading the reply, reach the caller as JSONException.
 */
package com.norlatra.Wrappers.NetworkWrappers;

import com.norlatra.Mail2WorldApplication;
import com.norlatra.Model.server.response.MessageCheckResponse;
import com.norlatra.ToolsAndConstants.NetworkConstants;
import com.norlatra.errors.NotAuthorizedException;
import com.norlatra.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the account's mail server for the state of messages: one POST to
 * {server}/messages/check with the token in the Authorization header.
 */
public class CheckMessageStatusNetworkWrapper {

    private static final String TAG = CheckMessageStatusNetworkWrapper.class.getSimpleName();
    public static final String CHECK_PATH = "/messages/check";

    /**
     * Returns one response per id the server answers. A refused token throws
     * NotAuthorizedException; a failed connection is logged and gives no responses.
     */
    public List<MessageCheckResponse> checkMessagesStatus(List<String> messageIds, String email, String token, long memberId)
            throws JSONException, NotAuthorizedException {
        // Body shape: {"email": ..., "memberId": ..., "messageIds": [...]}. It is built before
        // connecting, so a JSONException here means no request was sent.
        JSONObject request = new JSONObject();
        request.put("email", email);
        request.put("memberId", memberId);
        request.put("messageIds", new JSONArray(messageIds));

        List<MessageCheckResponse> responses = new ArrayList<>();
        String body;
        try {
            // NetworkConstants chooses the server from the email before the path is appended.
            URL url = new URL(NetworkConstants.getServerAddress(Mail2WorldApplication.getAppContext(), email) + CHECK_PATH);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Both timeouts raise SocketTimeoutException, an IOException, which the catch below
            // turns into an empty list.
            connection.setConnectTimeout(NetworkConstants.REQUEST_TIMEOUT);
            connection.setReadTimeout(NetworkConstants.REQUEST_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The token goes into the header exactly as given, with no scheme prefix added.
            connection.setRequestProperty("Authorization", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code sends the request and waits for the status line.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new NotAuthorizedException("Token refused for " + email);
            }
            // Any status other than 401 or 200 is logged and gives an empty list, the same result
            // as a reply of [].
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "checkMessagesStatus -> HTTP " + code);
                return responses;
            }
            body = read(connection.getInputStream());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return responses;
        }

        // Parsing sits outside the try, so a reply that is not a JSON array, or an element that is
        // not an object, throws JSONException to the caller.
        JSONArray array = new JSONArray(body);
        for (int i = 0; i < array.length(); i++) {
            responses.add(new MessageCheckResponse(array.getJSONObject(i)));
        }
        return responses;
    }

    private static String read(InputStream in) throws IOException {
        // The bytes are collected whole and decoded once as UTF-8, so a multi-byte character split
        // across two 4096-byte reads still decodes correctly. The stream is closed on return or on
        // error.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
