/*
 * Stand-in for the account's mail server (the REST or IMAP REST API), serving only the one call
 * CheckMessageStatusNetworkWrapper makes: POST {address}/messages/check with the JSON body
 * {email, memberId, messageIds} and the token in the Authorization header. It answers from its own
 * message store, read from a JSON file the run gives it:
 * {"token": "...", "messages": [{"messageId": "...", "isRead": true, "isReplied": false,
 * "isForwarded": false, "isFlagged": true, "flag": 2, "folderId": "..."}]}
 * A known id gets state "1" and its stored fields, an unknown id "2", a malformed id "-2"; a token
 * other than the store's gets HTTP 401.
 * Start: java -cp <classes and gson> com.norlatra.stubs.MailServerStandIn <port> <store.json>,
 * then point the app at it with -Dnorlatra.restApi=http://127.0.0.1:<port> (norlatra.imapApi for
 * IMAP accounts).
 */
package com.norlatra.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MailServerStandIn {

    public static final String CHECK_PATH = "/messages/check";

    /**
     * A message id is one or more letters, digits, '-', '_' or '.'; any other id is malformed.
     */
    private static final Pattern MESSAGE_ID = Pattern.compile("[A-Za-z0-9._-]+");

    private final HttpServer mServer;
    private final String mToken;
    private final Map<String, JsonObject> mMessages = new HashMap<>();

    private MailServerStandIn(int port, String storePath) throws IOException {
        JsonObject store;
        try (Reader reader = Files.newBufferedReader(Paths.get(storePath), StandardCharsets.UTF_8)) {
            store = new Gson().fromJson(reader, JsonObject.class);
        }
        mToken = store.get("token").getAsString();
        for (JsonElement message : store.getAsJsonArray("messages")) {
            mMessages.put(message.getAsJsonObject().get("messageId").getAsString(), message.getAsJsonObject());
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext(CHECK_PATH, this::check);
        mServer.start();
    }

    /**
     * Starts the stand-in on 127.0.0.1 on an ephemeral port, answering from the store file.
     */
    public static MailServerStandIn start(String storePath) throws IOException {
        return new MailServerStandIn(0, storePath);
    }

    /**
     * The address to set as norlatra.restApi or norlatra.imapApi.
     */
    public String getAddress() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, HttpURLConnection.HTTP_BAD_METHOD, "");
            return;
        }
        if (!mToken.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "");
            return;
        }
        JsonObject request;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = new Gson().fromJson(reader, JsonObject.class);
        }
        JsonArray answer = new JsonArray();
        for (JsonElement id : request.getAsJsonArray("messageIds")) {
            String messageId = id.isJsonNull() ? "" : id.getAsString();
            JsonObject stored = mMessages.get(messageId);
            JsonObject state = stored != null ? stored.deepCopy() : new JsonObject();
            state.addProperty("messageId", messageId);
            state.addProperty("state", !MESSAGE_ID.matcher(messageId).matches() ? "-2" : stored == null ? "2" : "1");
            answer.add(state);
        }
        send(exchange, HttpURLConnection.HTTP_OK, answer.toString());
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        MailServerStandIn server = new MailServerStandIn(Integer.parseInt(args[0]), args[1]);
        System.out.println("Mail server stand-in at " + server.getAddress());
    }
}
