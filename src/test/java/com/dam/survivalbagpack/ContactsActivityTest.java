/*
 * Covers the contacts screen: adding through its dialog, picking from the phone book, calling on a
 * row click, and moving and deleting rows through the context menu. Rows are read back both from
 * the list adapter as Lista04 entries and from BD_Contact by numeric id. The id-based checks show
 * that ids follow list order. After a delete, the remaining rows are renumbered from 1. PhoneBook
 * answers the phone-book query so the pick can run without a real contacts app.
 */
package com.dam.survivalbagpack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /**
     * Reads stored rows by id; in consultaContacto's result, index 1 is the name and index 2 the
     * phone.
     */
    private final BD_Contact contacts = new BD_Contact();

    /** Fills the add dialog and presses its Accept button; returns the dialog. */
    private static Dialog add(ContactsActivity screen, String name, String phone) {
        screen.findViewById(R.id.btAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtNombre)).setText(name);
        ((EditText) dialog.findViewById(R.id.txtPhone)).setText(phone);
        dialog.findViewById(R.id.btAceptar).performClick();
        return dialog;
    }

    /**
     * Name shown at a list position, read from the adapter's Lista04 entry.
     */
    private static String name(ContactsActivity screen, int position) {
        ListView lista = screen.findViewById(R.id.listContacts);
        return ((Lista04) lista.getAdapter().getItem(position)).getNombre();
    }

    @Test
    public void addRefusesAnEmptyFieldAndARepeatedPhone() {
        ContactsActivity screen = Robolectric.setupActivity(ContactsActivity.class);
        // A valid add closes the dialog.
        assertFalse(add(screen, "Ana", "600111222").isShowing());
        add(screen, "Luis", "600333444");
        // An empty phone keeps the dialog open and shows the empty-field toast.
        Dialog empty = add(screen, "Eva", "");
        assertTrue(empty.isShowing());
        assertEquals(screen.getString(R.string.msgEmptyField), ShadowToast.getTextOfLatestToast());
        // Same phone under another name is refused, so the list stays at two rows with Luis
        // second.
        add(screen, "Ana again", "600111222");
        assertEquals(screen.getString(R.string.msgContactExists), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ListView) screen.findViewById(R.id.listContacts)).getAdapter().getCount());
        assertEquals("Luis", name(screen, 1));
    }

    @Test
    public void thePhoneBookPickStoresThePickedContact() {
        // Registers PhoneBook under the contacts authority, so the screen's query of the picked
        // URI reaches it.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        ContactsActivity screen = Robolectric.setupActivity(ContactsActivity.class);
        shadowOf(screen).clickMenuItem(R.id.menu_add_phonebook);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a result as the picker would; PhoneBook answers the same row whatever this URI
        // is.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/7")));
        assertEquals("Marta", name(screen, 0));
        // The picked contact is the first stored row, so it gets id 1.
        assertEquals("699000111", contacts.consultaContacto(screen, 1)[2]);
    }

    @Test
    public void aClickCallsTheContactsNumber() {
        ContactsActivity screen = Robolectric.setupActivity(ContactsActivity.class);
        add(screen, "Ana", "600111222");
        add(screen, "Luis", "600333444");
        ((ListView) screen.findViewById(R.id.listContacts)).performItemClick(null, 1, 0);
        assertEquals("Luis", shadowOf(Support.latestAlert()).getTitle().toString());
        Support.accept();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:600333444", call.getDataString());
    }

    @Test
    public void deleteRenumbersAndMovesSwapNeighbours() {
        ContactsActivity screen = Robolectric.setupActivity(ContactsActivity.class);
        add(screen, "Ana", "1");
        add(screen, "Luis", "2");
        add(screen, "Eva", "3");
        // Feeds a row position as a long-press on that row would; Down at 0 turns Ana, Luis, Eva
        // into Luis, Ana, Eva.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_contactDown, 0));
        assertEquals("Luis", name(screen, 0));
        assertEquals("Ana", name(screen, 1));
        // Position 2 is the last row, so Down is refused with the no-down toast and nothing moves.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_contactDown, 2));
        assertEquals(screen.getString(R.string.msgNoDown), ShadowToast.getTextOfLatestToast());
        // Up at 1 swaps Ana back to the top: Ana, Luis, Eva.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_contactUp, 1));
        assertEquals("Ana", name(screen, 0));

        // Deleting Ana leaves Luis, Eva; the second delete at 0 is Luis, whose name titles the
        // alert.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_deleteContact, 0));
        assertEquals(screen.getString(R.string.msgDeleteContact), shadowOf(Support.latestAlert()).getMessage().toString());
        Support.accept();
        screen.onContextItemSelected(Support.contextItem(R.id.menu_deleteContact, 0));
        assertEquals("Luis", shadowOf(Support.latestAlert()).getTitle().toString());
        Support.accept();
        // Eva is the only row left and now has id 1, since deleting renumbers the rest.
        assertEquals("Eva", contacts.consultaContacto(screen, 1)[1]);

        // Delete-all, once accepted, leaves the table empty.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_deleteContactAll, 0));
        Support.accept();
        assertFalse(contacts.dbHayDatos(screen));
    }

    /** The device's phone book, as a test's own provider: one picked phone row. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"Marta", "699000111"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only reads: getType, insert, delete and update answer null or zero and
            // store nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
