package com.norlatra.CustomViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The token field of the app, on the tokenautocomplete library. A replaced object, once set, is
 * what the next completion takes in place of the default object of the typed text.
 */
public abstract class TokenCompleteTextView extends com.tokenautocomplete.TokenCompleteTextView<Object> {

    private Object mReplacedObject;

    public TokenCompleteTextView(Context context) {
        super(context);
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReplacedObject(Object object) {
        mReplacedObject = object;
    }

    @Override
    public void performCompletion() {
        if (mReplacedObject == null) {
            super.performCompletion();
            return;
        }
        Object object = mReplacedObject;
        mReplacedObject = null;
        replaceText(convertSelectionToString(object));
    }
}
