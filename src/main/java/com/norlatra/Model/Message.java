/*
 * Holds one message's id and status flags, read from a cursor. Only the id column is required.
 * Every other column is read through getInt or getString, which fall back to 0 or null when the
 * cursor lacks the column, so the same constructor serves full rows and narrower projections.
 * equals and hashCode use only the id, so two Message objects for the same id are equal whatever
 * their flags.
 */
package com.norlatra.Model;

import android.database.Cursor;

import com.norlatra.ToolsAndConstants.DBConstants.MessageFields;

import java.util.Objects;

/**
 * A message, as a MESSAGES row holds it. Two messages are equal when their ids are.
 */
public class Message {

    /**
     * Final, and the only field equals and hashCode read.
     */
    private final String mMessageId;
    private boolean mIsRead;
    private boolean mIsReplied;
    private boolean mIsForwarded;
    private boolean mIsFlagged;
    private String mColorFlag;
    private String mMsgFolderId;
    private long mDateReceived;

    public Message(String messageId) {
        mMessageId = messageId;
    }

    /**
     * Reads the columns the cursor has; the others keep their defaults.
     */
    public Message(Cursor cursor) {
        // The one required column: a cursor without it throws IllegalArgumentException.
        this(cursor.getString(cursor.getColumnIndexOrThrow(MessageFields.MessageId.getColumnName())));
        mIsRead = getInt(cursor, MessageFields.IsRead.getColumnName()) != 0;
        mIsReplied = getInt(cursor, MessageFields.IsReplied.getColumnName()) != 0;
        mIsForwarded = getInt(cursor, MessageFields.IsForwarded.getColumnName()) != 0;
        mIsFlagged = getInt(cursor, MessageFields.IsFlagged.getColumnName()) != 0;
        mColorFlag = getString(cursor, MessageFields.ColorFlag.getColumnName());
        mMsgFolderId = getString(cursor, MessageFields.MsgFolderId.getColumnName());
        // Same fallback as getInt, for a long: a missing column gives 0.
        int dateIndex = cursor.getColumnIndex(MessageFields.DateReceived.getColumnName());
        mDateReceived = dateIndex < 0 ? 0 : cursor.getLong(dateIndex);
    }

    /**
     * getColumnIndex returns -1 for a column the cursor lacks; a projection without IS_READ gives
     * 0 here, so mIsRead is false.
     */
    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    /**
     * A missing column gives null.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public String getMessageId() {
        return mMessageId;
    }

    public boolean getIsRead() {
        return mIsRead;
    }

    public boolean getIsReplied() {
        return mIsReplied;
    }

    public boolean getIsForwarded() {
        return mIsForwarded;
    }

    public boolean getIsFlagged() {
        return mIsFlagged;
    }

    public String getColorFlag() {
        return mColorFlag;
    }

    public String getMsgFolderId() {
        return mMsgFolderId;
    }

    public long getDateReceived() {
        return mDateReceived;
    }

    @Override
    public boolean equals(Object o) {
        // Two messages whose ids are both null count as equal.
        return o instanceof Message && Objects.equals(mMessageId, ((Message) o).mMessageId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals.
        return Objects.hashCode(mMessageId);
    }
}
