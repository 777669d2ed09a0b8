/*
 * Re-checks the server status of locally stored messages in one folder and mirrors the results
 * into the message table. onHandleIntent validates the extras set by getIntent and loads an
 * enabled account, then startCheckingInactiveMessagesStatus runs rounds. Each round reads messages
 * from MessageDBWrapper, asks the server about all of them in one call and queues one delete or
 * update operation per response; processLoadedStatuses then applies and clears the queues. The two
 * operation lists are instance state shared by these methods for the current round.
 */
package com.norlatra.sync.message.regular;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.Mail2WorldApplication;
import com.norlatra.Model.Account;
import com.norlatra.Model.Message;
import com.norlatra.Model.server.response.MessageCheckResponse;
import com.norlatra.ToolsAndConstants.DBConstants;
import com.norlatra.Wrappers.DBWrappers.AccountDBWrapper;
import com.norlatra.Wrappers.DBWrappers.MessageDBWrapper;
import com.norlatra.Wrappers.NetworkWrappers.CheckMessageStatusNetworkWrapper;
import com.norlatra.errors.NotAuthorizedException;
import com.norlatra.utils.Log;
import com.norlatra.utils.MessageFlagUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ReCheckMessageDataService extends IntentService {

    public static final String TAG = ReCheckMessageDataService.class.getName();

    /**
     * Server states are matched by calling equals on these constants, so a null state matches none
     * and its response is skipped.
     */
    public static final String STATUS_INTERNAL_SERVER_ERROR = "-1";
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_MESSAGE_NOT_FOUND = "2";
    public static final String STATUS_INVALID_MESSAGE_ID = "-2";

    /**
     * Caps both the rounds and the network calls per intent at 10.
     */
    public static final int MAX_CHECK_TRY_TO_PREVENT_INFINITY_LOAD = 10;

    public static final String ARGS_MEMBER_ID = "member_id";
    public static final String ARGS_FOLDER_ID = "folder_id";


    /**
     * Delete operations queued in the current round, one for each message id the server reported
     * as -1, 2 or -2.
     */
    private ArrayList<ContentProviderOperation> mMessageIdForDeleting = new ArrayList<>();

    /**
     * Update operations queued in the current round; a message gets one only if at least one
     * checked field differs from the server.
     */
    private ArrayList<ContentProviderOperation> mUpdateContentValues = new ArrayList<>();

    private AccountDBWrapper mAccountDBWrapper;

    public ReCheckMessageDataService() {
        super(ReCheckMessageDataService.class.getName());
    }

    /**
     * Uses the application context, so callers need no Activity; memberId is stored as a long
     * extra, which onHandleIntent reads back with getLongExtra.
     */
    public static Intent getIntent(String folderId, long memberId) {
        Intent intent = new Intent(Mail2WorldApplication.getAppContext(), ReCheckMessageDataService.class);
        intent.putExtra(ARGS_MEMBER_ID, memberId);
        intent.putExtra(ARGS_FOLDER_ID, folderId);
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent");

        // IntentService handles intents one at a time on a worker thread, so two intents never
        // touch the shared lists at once; a null intent is ignored.
        if (intent == null) return;

        long memberId = intent.getLongExtra(ARGS_MEMBER_ID, -1);
        String folderId = intent.getStringExtra(ARGS_FOLDER_ID);

        // -1 is the default returned when the member id extra is missing; a missing or empty
        // folder id also ends the call.
        if (memberId == -1 || TextUtils.isEmpty(folderId)) return;

        mMessageIdForDeleting.clear();
        mUpdateContentValues.clear();

        mAccountDBWrapper = new AccountDBWrapper();
        Account account = mAccountDBWrapper.getByMemberId(memberId);

        if (account == null || !account.getIsEnabled()) return;

        try {
            startCheckingInactiveMessagesStatus(folderId, account);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (NotAuthorizedException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Loops until no messages with unknown status are left,
     * at most MAX_CHECK_TRY_TO_PREVENT_INFINITY_LOAD times.
     *
     * @param folderId id of current folder
     * @param account  For which execute recheck
     */
    private void startCheckingInactiveMessagesStatus(String folderId, Account account)
            throws JSONException, NotAuthorizedException {

        // If a round changes nothing the query sees, the same messages come back in the next
        // round, so without this cap the loop could repeat forever.
        for (int i = 0; i < MAX_CHECK_TRY_TO_PREVENT_INFINITY_LOAD; i++) {
            List<Message> messages = loadMessagesIds(folderId);

            if (messages.isEmpty()) return;

            processLoadedMessages(messages, account);
        }
    }

    private List<Message> loadMessagesIds(String folderId) {
        return new MessageDBWrapper().getNotActiveMessagesInFolderWhichAboveLastActive(folderId);
    }

    private void processLoadedMessages(List<Message> messages, Account account)
            throws JSONException, NotAuthorizedException {

        CheckMessageStatusNetworkWrapper checkMessageStatusNetworkWrapper = new CheckMessageStatusNetworkWrapper();
        List<MessageCheckResponse> checkResponsesList = checkMessageStatusNetworkWrapper.checkMessagesStatus(
                mapAllMessageId(messages),
                account.getAccountEmail(),
                account.getToken(),
                account.getMemberId()
        );

        // Responses with a state outside the four constants queue nothing, so their messages stay
        // as they are.
        for (MessageCheckResponse checkResponse : checkResponsesList) {

            if (STATUS_SUCCESS.equals(checkResponse.getState())) {
                update(messages, checkResponse);
            } else if (STATUS_INTERNAL_SERVER_ERROR.equals(checkResponse.getState())) {
                mMessageIdForDeleting.add(createDeleteMessageContentproviderOperator(checkResponse.getMessageId()));
            } else if (STATUS_INVALID_MESSAGE_ID.equals(checkResponse.getState()) || STATUS_MESSAGE_NOT_FOUND.equals(checkResponse.getState())) {
                mMessageIdForDeleting.add(createDeleteMessageContentproviderOperator(checkResponse.getMessageId()));
            }
        }

        processLoadedStatuses();

    }

    private List<String> mapAllMessageId(List<Message> messages) {
        List<String> allMessageIds = new ArrayList<>();

        for (Message message : messages) {
            allMessageIds.add(message.getMessageId());
        }

        return allMessageIds;
    }

    private void update(List<Message> messages, MessageCheckResponse checkResponse) {
        // The lookup relies on Message.equals for a Message built from the response id alone; a
        // response id that is not among the loaded messages yields -1 and is skipped.
        int index = messages.indexOf(new Message(checkResponse.getMessageId()));
        if (index < 0) return;

        Message message = messages.get(index);

        ContentValues cv = new ContentValues();
        // Each check adds a column only when the local value differs from the server's, so cv
        // stays empty for a message that is already in sync and no operation is queued.
        checkReadStatus(cv, message, checkResponse);
        checkRepliedStatus(cv, message, checkResponse);
        checkForwardStatus(cv, message, checkResponse);
        checkIsFlaggedStatus(cv, message, checkResponse);
        checkFolderId(cv, message, checkResponse);

        if (cv.size() != 0) {
            // The selection compares MessageId to the lower-cased response id, the same form the
            // delete operations use.
            mUpdateContentValues.add(
                    ContentProviderOperation.newUpdate(DataBaseContentProvider.MESSAGE_CONTENT_URI)
                            .withSelection(DBConstants.MessageFields.MessageId + "=?", new String[]{checkResponse.getMessageId().toLowerCase()})
                            .withValues(cv).build());
        }
    }

    private void checkReadStatus(ContentValues contentValues, Message message, MessageCheckResponse checkResponse) {
        if (message.getIsRead() != checkResponse.isRead()) {
            contentValues.put(DBConstants.MessageFields.IsRead.getColumnName(), checkResponse.isRead());
        }
    }

    private void checkRepliedStatus(ContentValues contentValues, Message message, MessageCheckResponse checkResponse) {
        if (message.getIsReplied() != checkResponse.isReplied()) {
            contentValues.put(DBConstants.MessageFields.IsReplied.getColumnName(), checkResponse.isReplied());
        }
    }

    private void checkForwardStatus(ContentValues contentValues, Message message, MessageCheckResponse checkResponse) {
        if (message.getIsForwarded() != checkResponse.isForwarded()) {
            contentValues.put(DBConstants.MessageFields.IsForwarded.getColumnName(), checkResponse.isForwarded());
        }
    }

    private void checkIsFlaggedStatus(ContentValues contentValues, Message message, MessageCheckResponse checkResponse) {
        //Update the flag if the flagged state differs from the server response,
        // or if the state is the same and the current flag color differs from the server flag's color
        if (message.getIsFlagged() != checkResponse.isFlagged() ||
                (message.getIsFlagged() == checkResponse.isFlagged() && !MessageFlagUtils.getFlagColor(checkResponse.getFlag()).equals(message.getColorFlag()))) {

            // Flagged state and color are always written as a pair; getFlagColor's result has
            // equals called on it, so it must not be null.
            contentValues.put(DBConstants.MessageFields.IsFlagged.getColumnName(), checkResponse.isFlagged());
            contentValues.put(DBConstants.MessageFields.ColorFlag.getColumnName(), MessageFlagUtils.getFlagColor(checkResponse.getFlag()));
        }
    }

    private void checkFolderId(ContentValues contentValues, Message message, MessageCheckResponse checkResponse) {
        // A moved message gets the server's folder id; the local folder id must be non-null
        // because equals is called on it.
        if (!message.getMsgFolderId().equals(checkResponse.getFolderId())) {
            contentValues.put(DBConstants.MessageFields.MsgFolderId.getColumnName(), checkResponse.getFolderId());

            // IsMsgActive is only ever set to 1 here and never cleared, so a message that fails
            // the date test keeps its current active value.
            if(isMessageHasToBeActiveInThisFolder(checkResponse.getFolderId(), message)){
                contentValues.put(DBConstants.MessageFields.IsMsgActive.getColumnName(), 1);
            }
        }
    }

    private boolean isMessageHasToBeActiveInThisFolder(String folderId, Message message) {
        MessageDBWrapper messageDBWrapper = new MessageDBWrapper();
        Message lastMessage = messageDBWrapper.getLastActiveReceivedMessageFor(folderId);

        if(lastMessage != null){
            // The message counts as active when it was received no earlier than the message
            // getLastActiveReceivedMessageFor returns for the target folder. With that message at
            // 1000 and this one at 1200, 1000 <= 1200 gives true, and equal dates also give true.
            // A folder with no such message gives false.
            return lastMessage.getDateReceived() <= message.getDateReceived();
        }else{
            return false;
        }
    }

    private ContentProviderOperation createDeleteMessageContentproviderOperator(String messageId) {
        return ContentProviderOperation.newDelete(DataBaseContentProvider.MESSAGE_CONTENT_URI)
                        .withSelection(DBConstants.MessageFields.MessageId + "=?", new String[]{messageId.toLowerCase()})
                        .build();
    }

    /**
     * Deletes run before updates, so an update aimed at a deleted row matches nothing. The lists
     * are cleared after each round, so the next round applies only its own operations.
     */
    private void processLoadedStatuses() {
        ContentResolver contentResolver = getContentResolver();
        // Both batches share one try, so a failure in the delete batch also skips the update
        // batch. The error is only logged, the finally block drops the round's operations, and
        // rows still present are read again in the next round.
        try {
            if (!mMessageIdForDeleting.isEmpty()) {
                contentResolver.applyBatch(DataBaseContentProvider.AUTHORITY, mMessageIdForDeleting);
            }

            if (!mUpdateContentValues.isEmpty()) {
                contentResolver.applyBatch(DataBaseContentProvider.AUTHORITY, mUpdateContentValues);
            }

        } catch (RemoteException | OperationApplicationException e) {
            Log.d(TAG, e.getMessage(), e);
        } finally {
            mMessageIdForDeleting.clear();
            mUpdateContentValues.clear();
        }
    }
}
