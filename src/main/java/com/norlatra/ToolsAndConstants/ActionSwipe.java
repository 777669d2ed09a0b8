package com.norlatra.ToolsAndConstants;

/**
 * What a swipe on a message does.
 */
public class ActionSwipe {

    public enum ActionName {
        NONE, ARCHIVE, DELETE, MARK_READ, FLAG, MOVE, SPAM
    }
}
