/*
 * Shows each recipient in a compose or message-detail address field as an inflated chip view. Text
 * that was typed rather than picked becomes a contact in defaultObject, marked by the email check.
 * getViewForObject then renders it. An invalid address gets an error background and plain text. A
 * valid one may be swapped for a matching stored contact, is labelled "me" when it is the current
 * account, and gets a photo, a site icon or coloured initials. On the keyboard's Done action, a
 * group suggestion whose name equals the typed text is passed to setReplacedObject before the base
 * class handles the action.
 */
package com.norlatra.CustomViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlatra.Adapters.CircleCustomImageView;
import com.norlatra.Adapters.ListOfContactSuggestionsAdapter;
import com.norlatra.Mail2WorldApplication;
import com.norlatra.Model.Account;
import com.norlatra.Model.AppDataEngine.AccountContactsEngine;
import com.norlatra.Model.AppDataEngine.AccountEngine;
import com.norlatra.Model.DisplayModel.ContactDisplayItem;
import com.norlatra.R;
import com.norlatra.ToolsAndConstants.ImageUtils;
import com.norlatra.ToolsAndConstants.TypefaceHelper;
import com.norlatra.ToolsAndConstants.Utils;
import com.norlatra.ToolsAndConstants.Validators;
import com.norlatra.utils.MessagesUtils;

import java.util.Iterator;
import java.util.List;

public class ContactsAutocompleteView extends TokenCompleteTextView {
    /**
     * Set once in init by testing whether the runtime class name of the context contains the
     * message-detail pager activity. getViewForObject reads it to choose the token layout.
     */
    private boolean m_bIsMessageDetailsActivity = false;
    private Context m_Context = null;

    public ContactsAutocompleteView(Context context) {
        super(context);
        init(context);
    }

    public ContactsAutocompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactsAutocompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this after its superclass constructor. It stores the context that the
     * contact lookup in getViewForObject uses.
     */
    protected void init(Context context) {
        m_Context = context;
        this.m_bIsMessageDetailsActivity = context.getClass().toString().contains("com.norlatra.Activities.HeaderMessageDetailPagerActivity");
    }

    /**
     * Starts true and is cleared on the first onMeasure, so the gravity rewrite runs only once for
     * each view instance.
     */
    private boolean bIsSetGravity = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An IndexOutOfBoundsException thrown while measuring is caught and ignored here, so it
        // never leaves onMeasure.
        try{
            // On the first measure, mirror the horizontal gravity to match the layout direction
            if(bIsSetGravity){
                bIsSetGravity = false;
                // The horizontal mask drops the relative-direction bit, so START reads as LEFT and
                // END as RIGHT. For example, START|CENTER_VERTICAL in a right-to-left locale
                // becomes RIGHT|CENTER_VERTICAL. A centred horizontal gravity matches neither
                // branch and stays as it is.
                int units = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
                int rest = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                if(units == Gravity.LEFT || units == Gravity.START){
                    if(Utils.isRTL(getContext())) setGravity(rest | Gravity.RIGHT);
                    else setGravity(rest | Gravity.LEFT);
                }else  if(units == Gravity.END || units == Gravity.RIGHT){
                    if(Utils.isRTL(getContext())) setGravity(rest | Gravity.LEFT);
                    else setGravity(rest | Gravity.RIGHT);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }catch (IndexOutOfBoundsException ignore){}
    }

    @Override
    protected View getViewForObject(Object object) {
        ContactDisplayItem contact = (ContactDisplayItem) object;
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = null;
        if (m_bIsMessageDetailsActivity) {
            view = (LinearLayout)l.inflate(R.layout.item_autocomplete_token_dp, (ViewGroup) getParent(), false);
        } else {
            view = (LinearLayout)l.inflate(R.layout.item_autocomplete_token, (ViewGroup) getParent(), false);
        }
        // Only the inner container gets the invalid-token background, not the root returned.
        if(!contact.isEmailValid()){
            view.findViewById(R.id.LinearLayoutTokenAutoCompleteView).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.compose_autocomplete_invalid_token_bg));
        }
        // Sets the chip's direction explicitly from the app's RTL setting rather than leaving it
        // to inheritance.
        if(Utils.isRTL(getContext())){
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        TextView textName = view.findViewById(R.id.TextViewNameTokenAutocompleteView);
        CircleCustomImageView ivAvatar = view.findViewById(R.id.CustomRoundedCornersImageViewAvatarTokenAutocompleteView);
        TextView textForAvatarName = view.findViewById(R.id.TextViewAvatarTokenAutocompleteView);

        Account account = new AccountEngine().getCurrentAccount();
        // With no current account this is "", and a valid address is never empty, so the "me"
        // branch cannot match.
        String ownerEmail = account != null ? account.getAccountEmail() : "";
        // Worked out for every contact, but only used below for a valid contact that has no avatar
        // URI.
        int drawableRes = Utils.getIconForTopWebsites(contact.getEmail());

        // An invalid address shows only the raw text, with both the avatar and the initials
        // hidden.
        if (!contact.isEmailValid()) {
            ivAvatar.setVisibility(View.GONE);
            textForAvatarName.setVisibility(View.GONE);
            textName.setText(contact.getEmail());
        } else {
            AccountContactsEngine contactsEngine = new AccountContactsEngine(this.m_Context);
            // The stored-contact lookup needs the account's member id. Without an account the
            // token itself stands in, so the swap below has no effect.
            ContactDisplayItem foundGoogleContact = account != null ? contactsEngine.searchContact(Mail2WorldApplication.getAppContext(), contact.getEmail(), account.getMemberId()) : contact;
            // The stored entry replaces the token only when the token has no name and the two
            // addresses match exactly, case included. Only the local variable changes; everything
            // below renders from, and may mutate, the stored entry.
            if (contact.getCompoundName().isEmpty() && foundGoogleContact != null && contact.getEmail().equals(foundGoogleContact.getEmail())) {
                contact = foundGoogleContact;
            }
            // The owner match ignores case. The localized "me" label is shown, coloured in full.
            if (contact.getEmail().equalsIgnoreCase(ownerEmail)) {
                String displayedString = textName.getContext().getString(R.string.me);
                Spannable s = new SpannableString(displayedString);
                // The span colours the whole label.
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.primaryDef)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textName.setText(s);

                // Overwrites the contact's initials with the upper-cased first character of the
                // label. For example, "me" gives "M".
                contact.setAvatarLetters(String.valueOf(Character.toUpperCase(displayedString.charAt(0))));
                textForAvatarName.setVisibility(View.VISIBLE);
                textForAvatarName.setText(contact.getAvatarLetters());
            } else {
                // Other contacts show their compound name, or the address when the name is empty.
                if (!contact.getCompoundName().isEmpty()) {
                    textName.setText(contact.getCompoundName());
                } else {
                    textName.setText(contact.getEmail());
                }
            }
            // Avatar order: the contact's image URI first, then a known-site icon, then initials
            // on a colour taken from the address.
            if (contact.getAvatarURI() != null) {
                Uri uri = Uri.parse(contact.getAvatarURI());
                Bitmap avatarBitmap = ImageUtils.getContactBitmapByURI(this.getContext(), uri);
                if (avatarBitmap != null) {
                    ivAvatar.setImageBitmap(avatarBitmap);
                } else {
                    textForAvatarName.setVisibility(View.VISIBLE);
                    textForAvatarName.setText(contact.getAvatarLetters());
                    ivAvatar.setColor(MessagesUtils.getColorByString(contact.getEmail()));
                }
            } else if (drawableRes != Utils.NO_ICON) {
                // The postmaster and calendar codes map to fixed drawables before the DomainNames
                // table is consulted.
                if (drawableRes == Utils.POSTMASTER_ICON) {
                    ivAvatar.setImageResource(R.drawable.postmaster);
                } else if (drawableRes == Utils.CALENDAR_ICON) {
                    ivAvatar.setImageResource(R.drawable.calendar);
                } else if (Utils.DomainNames.findByType(drawableRes) != null) {
                    ivAvatar.setImageResource(Utils.DomainNames.findByType(drawableRes).getM_DrawIcon());
                } else {
                    // An icon code that the domain table does not know clears the image by using
                    // resource 0.
                    ivAvatar.setImageResource(0);
                }
            } else {
                textForAvatarName.setVisibility(View.VISIBLE);
                textForAvatarName.setText(contact.getAvatarLetters());
                ivAvatar.setColor(MessagesUtils.getColorByString(contact.getEmail()));
            }
        }

        // Fonts are applied after all text is set: medium for the initials and regular for the
        // name.
        TypefaceHelper.applyTypefaceForViews(view, "fonts/roboto-medium.ttf", new int[]{R.id.TextViewAvatarTokenAutocompleteView});
        TypefaceHelper.applyTypefaceForViews(view, "fonts/roboto-regular.ttf", new int[]{R.id.TextViewNameTokenAutocompleteView});
        return view;
    }

    @Override
    protected Object defaultObject(String completionText) {
        ContactDisplayItem object = new ContactDisplayItem("", completionText, isEmailValid(completionText));
        object.setAvatarLetters(Utils.getLettersForAvatar(object.getCompoundName(), object.getEmail()));
        return object;
    }

    @Override
    protected CharSequence convertSelectionToString(Object object) {
        return super.convertSelectionToString(object);
    }

    /**
     * Empty input short-circuits to false before the validator is called.
     */
    private boolean isEmailValid(String enteredEmail){
        return !enteredEmail.isEmpty() && Validators.isEmailCorrect(enteredEmail);
    }

    private View.OnClickListener m_OnCancelClickListener;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        return ic;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String name = this.currentCompletionText();
            ListOfContactSuggestionsAdapter adapter = (ListOfContactSuggestionsAdapter)this.getAdapter();
            if (adapter != null) {
                List<ContactDisplayItem> listOfObjects = adapter.getListOfObjects();
                Iterator<ContactDisplayItem> iterator = listOfObjects.iterator();
                while (iterator.hasNext()) {
                    ContactDisplayItem contact = iterator.next();
                    if (contact.isGroup() && contact.getCompoundName().equals(name)) {
                        this.setReplacedObject(contact);
                        break;
                    }
                }
                return super.onEditorAction(v, actionId, event);
            }
            return super.onEditorAction(v, actionId, event);
        }
        return false;
    }
}
