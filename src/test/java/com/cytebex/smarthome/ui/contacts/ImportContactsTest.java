/*
 * Drives the contact import screen against an in-memory address book registered for the contacts
 * authority. Once READ_CONTACTS is granted and import is tapped, the test waits for the list and
 * checks that it holds two names in order. It also checks the numbers kept under the "contact_key"
 * store entry, then walks back through the navigation steps. PhoneContacts answers every query the
 * screen makes, so each outcome is checked against its three rows.
 */
package com.cytebex.smarthome.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.cytebex.smarthome.R;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.widget.view.BTopBar;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Importing contacts: with the phone's contacts readable, the import steps read them (one entry per name, the
 * number without spaces or dashes), keep them for the next open and list them in name order; back leads out
 * step by step.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportContactsTest {
    @Test
    public void phoneContactsAreReadKeptAndListedInOrder() throws Exception {
        // Registering before the activity starts means the screen's content resolver queries reach
        // PhoneContacts.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneContacts());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity screen = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ImportContactsActivity.class));
        AppRunner.tap(screen.findViewById(R.id.btn_import_contact));
        // The list view may not exist yet, so it is null-checked before the cast; two rows are
        // expected from three provider rows because both Adam entries share one name.
        StandIn.await(() -> screen.findViewById(R.id.rv_contact_list) != null
                && ((ViewGroup) screen.findViewById(R.id.rv_contact_list)).getChildCount() == 2);
        ViewGroup rows = screen.findViewById(R.id.rv_contact_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_contact_name)).getText().toString());
        }
        // The provider returns Zoe first, so this order shows the screen sorts by name instead of
        // keeping query order.
        assertEquals("[Adam, Zoe]", names.toString());
        String kept = com.lanbetix.mobile.utils.MMKVHelper.INSTANCE.getString("contact_key");
        // "+1 555-0100" must appear as "+15550100" and "138 0000 1111" as "13800001111": spaces
        // and dashes are dropped, the plus sign kept.
        assertEquals(true, kept.contains("13800001111") && kept.contains("+15550100"));

        // Back from the list stays on the reading step, and back again reaches the start.
        NavController steps = Navigation.findNavController(screen, R.id.contact_fragment);
        AppRunner.tap(((BTopBar) screen.findViewById(R.id.toolbar)).getLeftTextView());
        // Idling lets the navigation transition settle before the current destination is read.
        AppRunner.idle(1000);
        assertEquals(R.id.import_contact2_fragment, steps.getCurrentDestination().getId());
        AppRunner.tap(((BTopBar) screen.findViewById(R.id.toolbar)).getLeftTextView());
        AppRunner.idle(1000);
        assertEquals(R.id.import_contact_main, steps.getCurrentDestination().getId());
    }

    /** The phone's address book: Zoe, Adam and a second Adam, each with one number. */
    static final class PhoneContacts extends ContentProvider {
        /**
         * Each row is contact id, display name and phone number; the id is what links the contact
         * listing to the phone lookup.
         */
        private static final String[][] PEOPLE = {{"1", "Zoe", "+1 555-0100"}, {"2", "Adam", "138 0000 1111"},
                {"3", "Adam", "139 2222 3333"}};

        @Override public boolean onCreate() {
            return true;
        }

        /**
         * Projection, args and order are ignored: a URI under Phone.CONTENT_URI is a phone lookup,
         * anything else gets the full contact listing.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {Phone.NUMBER});
                for (String[] person : PEOPLE) {
                    // Selection must be non-null and match text like "contact_id=2" exactly; for
                    // id 2 the cursor holds "138 0000 1111", while a parameterised or differently
                    // spaced selection yields an empty cursor.
                    if (selection.equals(Phone.CONTACT_ID + "=" + person[0])) phones.addRow(new Object[] {person[2]});
                }
                return phones;
            }
            MatrixCursor people = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // Every row reports HAS_PHONE_NUMBER as 1, so each contact appears to have a number to
            // look up.
            for (String[] person : PEOPLE) people.addRow(new Object[] {person[0], person[1], 1});
            return people;
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing here: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
