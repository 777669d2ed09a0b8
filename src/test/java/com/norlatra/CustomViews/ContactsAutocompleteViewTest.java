/*
 * Robolectric tests, with native graphics, of the recipient chip field in the composer screen.
 * Before each test, an account for member 7 is stored as the default account, together with one
 * contact for member 7, one for member 8, and a group "Team" for member 7. Each test opens
 * ComposerActivity, takes the "To" field, types text and presses Done, then inspects the chip view
 * made for the last token: its label, avatar letters, avatar image or circle colour, and
 * background. The main looper is idled after each step so that work posted by the view has run
 * before anything is read.
 */
package com.norlatra.CustomViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatra.Activities.ComposerActivity;
import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.Model.DisplayModel.ContactDisplayItem;
import com.norlatra.R;
import com.norlatra.ToolsAndConstants.BuildConstants;
import com.norlatra.ToolsAndConstants.DBConstants.AccountsFields;
import com.norlatra.ToolsAndConstants.DBConstants.GroupsFields;
import com.norlatra.ToolsAndConstants.UserAppSettings;
import com.norlatra.db.model.ContactsModel.Columns;
import com.norlatra.utils.MessagesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsAutocompleteViewTest {

    /**
     * The same address is both the stored account and the default account, so a token with it is
     * labelled "Me".
     */
    private static final String OWNER = "owner@mailco.example";
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void storeAccountContactsAndGroup() {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues account = new ContentValues();
        // Member id 7 ties this account to Ann Lee and to the group Team; Zed Other is stored
        // under member 8 and so does not belong to it.
        account.put(AccountsFields.MemberId.getColumnName(), 7);
        account.put(AccountsFields.UserEmail.getColumnName(), OWNER);
        account.put(AccountsFields.Token.getColumnName(), "token");
        account.put(AccountsFields.IsEnabled.getColumnName(), 1);
        account.put(AccountsFields.IsIMAPAccount.getColumnName(), 0);
        resolver.insert(DataBaseContentProvider.USER_URI, account);
        // A default account must be set. The label test clears it and then expects stored names
        // and "Me" no longer to be shown.
        new UserAppSettings(mContext).setDefaultAccountEmail(OWNER);
        insertContact(7, "Ann Lee", "ann@home.example");
        insertContact(8, "Zed Other", "zed@home.example");
        ContentValues group = new ContentValues();
        group.put(GroupsFields.MEMBER_ID.toString(), 7);
        group.put(GroupsFields.GROUP_NAME.toString(), "Team");
        resolver.insert(DataBaseContentProvider.GROUP_CONTENT_URI, group);
    }

    private void insertContact(long memberId, String name, String email) {
        insertContact(memberId, name, email, null);
    }

    /**
     * A null avatarUri stores a null AVATAR_URI column, which leaves the chip with letters or a
     * site icon.
     */
    private void insertContact(long memberId, String name, String email, String avatarUri) {
        ContentValues contact = new ContentValues();
        contact.put(Columns.AVATAR_URI, avatarUri);
        contact.put(Columns.MEMBER_ID, memberId);
        contact.put(Columns.NAME, name);
        contact.put(Columns.EMAIL, email);
        mContext.getContentResolver().insert(DataBaseContentProvider.CONTACT_URI, contact);
    }

    private ContactsAutocompleteView open(Intent intent) {
        // setup() takes the activity through create, start and resume, and idling the looper runs
        // the work those steps posted before the field is looked up.
        ComposerActivity composer = Robolectric.buildActivity(ComposerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return composer.findViewById(R.id.ContactsAutocompleteViewTo);
    }

    /** Types the text, presses Done and returns the chip of the last token. */
    private static View typeAndDone(ContactsAutocompleteView to, String typed) {
        // append adds to the field's text after the existing tokens, so earlier chips stay, and
        // Done turns the new text into a token.
        to.append(typed);
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        return to.getViewForObject(last(to));
    }

    /**
     * Assumes at least one token; an empty list makes get(-1) throw.
     */
    private static ContactDisplayItem last(ContactsAutocompleteView to) {
        List<Object> objects = to.getObjects();
        return (ContactDisplayItem) objects.get(objects.size() - 1);
    }

    private static String name(View chip) {
        return ((TextView) chip.findViewById(R.id.TextViewNameTokenAutocompleteView)).getText().toString();
    }

    private static TextView letters(View chip) {
        return chip.findViewById(R.id.TextViewAvatarTokenAutocompleteView);
    }

    private static ImageView avatar(View chip) {
        return chip.findViewById(R.id.CustomRoundedCornersImageViewAvatarTokenAutocompleteView);
    }

    /**
     * Robolectric records which resource a drawable was inflated from, so backgrounds and icons
     * are compared by resource id.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * A chip from getViewForObject is not attached to a window, so it is measured and laid out
     * here to give the avatar a size. The avatar is then drawn into a bitmap, and its centre pixel
     * is the circle colour behind the letters.
     */
    private static int circleColour(View chip) {
        chip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        chip.layout(0, 0, chip.getMeasuredWidth(), chip.getMeasuredHeight());
        ImageView circle = avatar(chip);
        Bitmap bitmap = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        return bitmap.getPixel(circle.getWidth() / 2, circle.getHeight() / 2);
    }

    @Test
    public void contactUsComposerTurnsTypedRecipientsIntoChips() throws Exception {
        // The contact-us intent prefills the support address, so the field starts with one chip.
        ContactsAutocompleteView to = open(BuildConstants.prepareContactUsIntent(mContext));
        assertEquals(BuildConstants.SUPPORT_EMAIL, name(to.getViewForObject(last(to))));

        View typed = typeAndDone(to, "bob@new.example");
        assertEquals("bob@new.example", name(typed));
        assertEquals("B", letters(typed).getText().toString());
        // Text that is not an address still becomes a chip, shown with the invalid-token
        // background and no avatar.
        View invalid = typeAndDone(to, "not an address");
        assertEquals("not an address", name(invalid));
        assertEquals(R.drawable.compose_autocomplete_invalid_token_bg, resId(invalid.getBackground()));
        assertEquals(View.GONE, avatar(invalid).getVisibility());
        // An address stored for the default account's member is labelled with the contact's name.
        assertEquals("Ann Lee", name(typeAndDone(to, "ann@home.example")));
        assertEquals("Me", name(typeAndDone(to, OWNER)));
        // Typing a group's exact name swaps in a group token.
        assertEquals("Team", name(typeAndDone(to, "Team")));
        assertTrue(last(to).isGroup());
        // Six tokens: the prefilled support address plus the five typed ones.
        assertEquals(6, to.getObjects().size());

        EditorInfo keyboard = new EditorInfo();
        to.onCreateInputConnection(keyboard);
        // The input connection asks for an email-address keyboard.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, keyboard.inputType);

        // Renders the whole screen, chips included, into composer_chips.png in the JVM temp
        // directory; the file is written but nothing reads it.
        View screen = to.getRootView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "composer_chips.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftMirrorsTheGravity() {
        // Under the "ar" locale the field's horizontal gravity is resolved to RIGHT.
        ContactsAutocompleteView to = open(new Intent(mContext, ComposerActivity.class));
        assertEquals(Gravity.RIGHT, to.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        ContactsAutocompleteView endAligned = new ContactsAutocompleteView(to.getContext());
        // END is relative to layout direction and becomes an absolute side during measure. Under
        // right-to-left, END | BOTTOM becomes LEFT | BOTTOM.
        endAligned.setGravity(Gravity.END | Gravity.BOTTOM);
        endAligned.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, endAligned.getGravity());
        ContactsAutocompleteView centred = new ContactsAutocompleteView(to.getContext());
        // CENTER has no start or end part, so measuring leaves it unchanged.
        centred.setGravity(Gravity.CENTER);
        centred.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(Gravity.CENTER, centred.getGravity());
    }

    @Test
    public void avatarIsThePictureElseTheSiteIconElseLettersOnTheAddressColour() throws Exception {
        ContactsAutocompleteView to = open(new Intent(mContext, ComposerActivity.class));
        File picture = File.createTempFile("avatar", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 4x4 PNG, so loading the picture from the contact's AVATAR_URI succeeds.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        insertContact(7, "Pia", "pia@home.example", Uri.fromFile(picture).toString());
        // This URI points at a file that does not exist, so the chip falls back to letters.
        insertContact(7, "Lost Pic", "lost@home.example", Uri.fromFile(new File(picture + ".gone")).toString());
        View chip = typeAndDone(to, "pia@home.example");
        assertTrue(avatar(chip).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, letters(chip).getVisibility());

        chip = typeAndDone(to, "lost@home.example");
        // "Lost Pic" gives the initials of its first two words, "LP".
        assertEquals("LP", letters(chip).getText().toString());
        // The letter circle takes its colour from MessagesUtils.getColorByString of the address,
        // both for a stored contact and for an unknown address.
        assertEquals(MessagesUtils.getColorByString("lost@home.example"), circleColour(chip));
        chip = typeAndDone(to, "bob@new.example");
        assertEquals(MessagesUtils.getColorByString("bob@new.example"), circleColour(chip));

        // The test expects an icon from the local part for postmaster@ and calendar@ addresses
        // (both on the same domain), and from the domain for facebook.com and mail.linkedin.com.
        String[] sites = {"postmaster@new.example", "calendar@new.example", "news@facebook.com", "jobs@mail.linkedin.com"};
        int[] icons = {R.drawable.postmaster, R.drawable.calendar, R.drawable.facebook, R.drawable.linkedin};
        for (int i = 0; i < sites.length; i++) {
            chip = typeAndDone(to, sites[i]);
            // The address is the assertion message, so a failure names the address whose icon was
            // wrong.
            assertEquals(sites[i], icons[i], resId(avatar(chip).getDrawable()));
            assertEquals(View.GONE, letters(chip).getVisibility());
        }
    }

    @Test
    public void labelIsMeForTheOwnerElseTheTokenNameElseTheAccountsStoredContact() {
        ContactsAutocompleteView to = open(new Intent(mContext, ComposerActivity.class));
        View me = to.getViewForObject(new ContactDisplayItem("Owner", "Owner@Mailco.EXAMPLE", true));
        assertEquals("Me", name(me));
        assertEquals("M", letters(me).getText().toString());
        // A token that carries its own name keeps it even when its address is a stored contact.
        assertEquals("Annie", name(to.getViewForObject(new ContactDisplayItem("Annie", "ann@home.example", true))));
        assertEquals("ANN@home.example", name(typeAndDone(to, "ANN@home.example")));
        // Zed is stored under member 8, not the default account's member 7, so the address is
        // shown instead of the name.
        assertEquals("zed@home.example", name(typeAndDone(to, "zed@home.example")));

        // With no default account, neither the stored contact name nor "Me" is applied.
        new UserAppSettings(mContext).setDefaultAccountEmail("");
        assertEquals("ann@home.example", name(typeAndDone(to, "ann@home.example")));
        assertEquals(OWNER, name(typeAndDone(to, OWNER)));
    }

    @Test
    public void doneSwapsInAGroupOnlyForItsExactNameAndOnlyOnce() {
        ContactsAutocompleteView to = open(new Intent(mContext, ComposerActivity.class));
        // "team" does not match "Team", so it becomes a plain token that is neither a group nor a
        // valid address.
        typeAndDone(to, "team");
        assertFalse(last(to).isGroup());
        assertFalse(last(to).isEmailValid());
        typeAndDone(to, "Team");
        assertTrue(last(to).isGroup());
        typeAndDone(to, "bob@new.example");
        assertEquals("bob@new.example", last(to).getEmail());
        to.append("Team");
        // The three-argument onEditorAction with IME_ACTION_NEXT returns false, and no second
        // group token is added: the count stays at three.
        assertFalse(to.onEditorAction(to, EditorInfo.IME_ACTION_NEXT, null));
        assertEquals(3, to.getObjects().size());
    }

    @Test
    public void unreadSkeletonIsTheUnreadLabel() {
        assertEquals("Unread", BuildConstants.getUnreadSceleton(mContext));
    }
}
