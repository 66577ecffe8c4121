/*
 * Drives the call-transfer screen to bind the room's authorized mobile number with the SMS code
 * the server logs, then taps the settings page's save-to-contacts row and checks that the contact
 * under the app's call name holds that number exactly once. The address book is an in-memory
 * SQLite provider registered under the contacts authority, so the app's contact reads and inserts
 * land in its tables. The test reads the book back through the same content resolver, where each
 * data row is joined to its raw contact to get a display name.
 */
package com.lanbetix.mobile.modules.callsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.widget.EditText;
import android.widget.TextView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/**
 * Call settings: door calls are transferred to the user's phone (its SMS code accepted); "save to contacts" then
 * writes the room's transfer numbers into the phone's address book under the app's call name.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveToContactsTest {
    @Test
    public void transferNumberIsSavedAsContact() throws Exception {
        // onCreate is called by hand so the tables exist before the first query; db stays null
        // until it runs.
        ContentProvider addressBook = new AddressBook();
        addressBook.onCreate();
        // Registered and granted before the panel opens, so the app's contact reads and writes
        // reach this provider with both permissions in place.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, addressBook);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        HomeControllerFragment panel = DoorPanel.open();
        Activity settings = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_call_setting));
        StandIn.await(() -> settings.findViewById(R.id.tv_room_address) != null
                && ((TextView) settings.findViewById(R.id.tv_room_address)).getText().length() > 0);
        Activity transfer = DoorPanel.click(settings, settings.findViewById(R.id.view_transform));
        // the number is typed once the screen shows its mode: its request for the room's transfer setting is answered
        StandIn.await(() -> transfer.findViewById(R.id.et_mobile_phone).isShown());
        String number = StandIn.MOBILE; // a number authorized for the room
        // The mark is taken before the send, so the code line searched for is one logged after
        // this request.
        long mark = StandIn.mark();
        ((EditText) transfer.findViewById(R.id.et_mobile_phone)).setText(number);
        transfer.findViewById(R.id.tv_send_code).performClick();
        // The code is the third space-separated word: a line "CODE <number> <code>" splits into
        // the prefix word, the number and the code.
        String code = StandIn.line(mark, "CODE " + number + " ").split(" ")[2];
        // the screen takes the code request's answer (its send button counts down), then accepts a save
        StandIn.await(() -> !transfer.findViewById(R.id.tv_send_code).isEnabled());
        ((EditText) transfer.findViewById(R.id.et_verify_code)).setText(code);
        transfer.findViewById(R.id.btn_save).performClick();
        // A save with the right code brings up a PromptDialog2 notice; its text is read only once
        // it is showing.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog2 && ShadowDialog.getLatestDialog().isShowing());
        // the success notice names the rooms whose calls now go to the number, as the room list names them
        String notice = String.join(" ", AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The notice must name the room's address and must not contain the number itself.
        assertTrue(notice, notice.contains("Garden Court Building 1Unit 1101") && !notice.contains(number));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Tapping the notice's right button closes the transfer screen before the contacts row is
        // used.
        assertTrue(transfer.isFinishing());

        settings.findViewById(R.id.view_write_contact).performClick();
        String name = settings.getString(R.string.app_call_name);
        // The book is polled because the contact may be written after the click returns; the size
        // check then fails if the number was written twice or another phone row was added under
        // the name.
        StandIn.await(() -> numbersOf(name).contains(number));
        assertEquals(1, numbersOf(name).size());
    }

    /** The phone numbers of the address-book contact named {@code name}. */
    private static List<String> numbersOf(String name) {
        List<String> numbers = new ArrayList<>();
        // Data.CONTENT_URI's path is not under /raw_contacts, so the provider answers from
        // data_view; Phone.NUMBER is the data1 column, and only phone rows of the named contact
        // match.
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(Data.CONTENT_URI,
                new String[] {Phone.NUMBER}, Data.DISPLAY_NAME + "=? AND " + Data.MIMETYPE + "=?",
                new String[] {name, Phone.CONTENT_ITEM_TYPE}, null)) {
            while (rows.moveToNext()) numbers.add(rows.getString(0));
        }
        return numbers;
    }

    /** The phone's address book: raw contacts and their data rows, a row's display name taken from its contact. */
    static final class AddressBook extends ContentProvider {
        /**
         * In-memory database; its rows live only as long as this provider instance.
         */
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // raw_contacts holds each contact's display name, data holds typed rows in data1 and
            // data2, and data_view adds the owner's display_name to each data row; being an inner
            // join, it drops data rows with no raw contact.
            db.execSQL("create table raw_contacts (_id integer primary key, account_name text, display_name text)");
            db.execSQL("create table data (_id integer primary key, raw_contact_id integer, mimetype text, data1 text, data2 text)");
            db.execSQL("create view data_view as select data.*, raw_contacts.display_name from data"
                    + " join raw_contacts on raw_contacts._id = data.raw_contact_id");
            return true;
        }

        /**
         * Routes by URI path: any path starting with /raw_contacts uses the raw_contacts table,
         * every other path the data table or its view.
         */
        private static boolean raw(Uri uri) {
            return uri.getPath().startsWith("/raw_contacts");
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(raw(uri) ? "raw_contacts" : "data_view", projection, selection, args, null, null, order);
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(raw(uri) ? "raw_contacts" : "data", null, values);
            // A structured-name row copies its data2 (the given name) into its raw contact's
            // display_name, which is how phone rows are later found by name; order does not
            // matter, since the view joins at query time.
            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
                db.execSQL("update raw_contacts set display_name = ? where _id = ?",
                        new Object[] {values.getAsString("data2"), values.getAsString(Data.RAW_CONTACT_ID)});
            }
            // The new row id is appended to the request URI, e.g. a raw_contacts insert given id 3
            // returns .../raw_contacts/3; a failed insert gives -1.
            return ContentUris.withAppendedId(uri, id);
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return db.delete(raw(uri) ? "raw_contacts" : "data", selection, args);
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates always go to the data table, whatever the URI.
            return db.update("data", values, selection, args);
        }

        @Override public String getType(Uri uri) {
            return null;
        }
    }
}
