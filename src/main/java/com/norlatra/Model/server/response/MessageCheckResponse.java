/*
 * Parses one JSON object of a status check reply into fixed fields. Every key is read with an opt
 * getter, so a missing key does not throw. Missing strings become "", booleans false and the int
 * 0.
 */
package com.norlatra.Model.server.response;

import org.json.JSONObject;

/**
 * The server's state of one message, as the status check answers it.
 */
public class MessageCheckResponse {

    private final String mMessageId;
    private final String mState;
    private final boolean mIsRead;
    private final boolean mIsReplied;
    private final boolean mIsForwarded;
    private final boolean mIsFlagged;
    private final int mFlag;
    private final String mFolderId;

    public MessageCheckResponse(JSONObject json) {
        // A missing messageId gives "", not null.
        mMessageId = json.optString("messageId");
        mState = json.optString("state");
        // A missing key gives false.
        mIsRead = json.optBoolean("isRead");
        mIsReplied = json.optBoolean("isReplied");
        mIsForwarded = json.optBoolean("isForwarded");
        mIsFlagged = json.optBoolean("isFlagged");
        // A missing or non-numeric flag gives 0.
        mFlag = json.optInt("flag");
        mFolderId = json.optString("folderId");
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getState() {
        return mState;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public boolean isReplied() {
        return mIsReplied;
    }

    public boolean isForwarded() {
        return mIsForwarded;
    }

    public boolean isFlagged() {
        return mIsFlagged;
    }

    public int getFlag() {
        return mFlag;
    }

    public String getFolderId() {
        return mFolderId;
    }
}
