/*
 * Runs CategoryActivity, AddItemActivity and ImageGrid under Robolectric against the real
 * database. Rows are seeded and inspected directly through BD_Item. Results are passed between
 * screens by hand with receiveResult, because Robolectric only records started activities. Covers
 * listing by category, adding with a picture and a date, empty and back-key saves, editing,
 * deleting, and reordering.
 */
package com.dam.survivalbagpack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private Activity app;
    /**
     * Used both to seed rows and to read them back, bypassing the screens.
     */
    private final BD_Item items = new BD_Item();

    @Before
    public void seedCategories() {
        // Launching BagPackActivity seeds the categories, so CategoryActivity can read its header
        // name.
        Robolectric.setupActivity(BagPackActivity.class);
        // A bare Activity serves as the Context for direct database calls.
        app = Robolectric.setupActivity(Activity.class);
    }

    private CategoryActivity category(int idCat) {
        Intent intent = new Intent(app, CategoryActivity.class).putExtra("idCat", idCat);
        // setup() runs the lifecycle through resume, so onCreate has already loaded the list.
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private AddItemActivity addItem(Intent intent) {
        return Robolectric.buildActivity(AddItemActivity.class, intent).setup().get();
    }

    private ListView list(CategoryActivity screen) {
        return screen.findViewById(R.id.listaItem);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOnlyItsOwnItemsAndOpensAddAndView() {
        // Torch goes to category 1 and Coat to category 2, so only Torch should appear in category
        // 1. Being inserted first, Torch gets table id 1.
        items.inserta(app, 1, "Torch", 1, "", "9999.12.31", "9999.12.31", "", "");
        items.inserta(app, 2, "Coat", 1, "", "9999.12.31", "9999.12.31", "", "");
        CategoryActivity screen = category(1);
        assertEquals(app.getString(R.string.cat1), text(screen, R.id.txtCat));
        assertEquals(1, list(screen).getAdapter().getCount());
        assertEquals("Torch", ((Lista03) list(screen).getAdapter().getItem(0)).getItem());

        screen.findViewById(R.id.btAddItem).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddItemActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("accion"));
        assertEquals(1, add.getIntExtra("idCat", -1));

        list(screen).performItemClick(null, 0, 0);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals("view", view.getStringExtra("accion"));
        // The view intent carries Torch's table id 1, not its row position 0.
        assertEquals(1, view.getIntExtra("idItem", -1));
    }

    @Test
    public void addingWithAPickedPictureAndDateListsTheItem() {
        CategoryActivity screen = category(0);
        screen.findViewById(R.id.btAddItem).performClick();
        Intent addIntent = shadowOf(screen).getNextStartedActivity();
        AddItemActivity add = addItem(addIntent);
        ((EditText) add.findViewById(R.id.txtDesc)).setText("Rice");

        add.findViewById(R.id.icoItem).performClick();
        Intent gridIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(ImageGrid.class.getName(), gridIntent.getComponent().getClassName());
        ImageGrid grid = Robolectric.buildActivity(ImageGrid.class, gridIntent).setup().get();
        GridView pictures = grid.findViewById(R.id.gridview);
        // Thirteen entries means drawables i00001 to i00013 exist for category 0 and i00014 does
        // not.
        assertEquals(13, pictures.getAdapter().getCount());
        // Position 2 maps to idItem 3 and drawable i00003.
        pictures.performItemClick(null, 2, 2);
        assertTrue(grid.isFinishing());
        Intent picked = shadowOf(grid).getResultIntent();
        assertEquals(3, picked.getIntExtra("idItem", 0));
        assertEquals(R.drawable.i00003, picked.getIntExtra("imageId", 0));
        // Feeds the grid's result into AddItemActivity as if it had returned normally.
        shadowOf(add).receiveResult(gridIntent, Activity.RESULT_OK, picked);

        add.findViewById(R.id.btSetExpDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 is January and the field reads 2027.01.07.
        picker.updateDate(2027, 0, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.idle();
        assertEquals("2027.01.07", text(add, R.id.txtExpDate));

        add.findViewById(R.id.btSave).performClick();
        assertTrue(add.isFinishing());
        // The result carries idGrabado, so CategoryActivity reloads and shows the new row.
        shadowOf(screen).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(1, list(screen).getAdapter().getCount());
        ImageView icon = list(screen).getAdapter().getView(0, null, list(screen)).findViewById(R.id.icoItem);
        assertEquals(R.drawable.i00003, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The first item stored in an empty table gets id 1; column 2 is the description and
        // column 5 the date set above.
        String[] row = items.consultaItem(app, 1);
        assertEquals("Rice", row[2]);
        assertEquals("2027.01.07", row[5]);
    }

    @Test
    public void saveWithAnEmptyDescriptionStoresNothingAndBackStoresANewItem() {
        AddItemActivity add = addItem(new Intent(app, AddItemActivity.class).putExtra("accion", "add").putExtra("idCat", 3));
        add.findViewById(R.id.btSave).performClick();
        // With an empty description, saving neither finishes the screen nor stores anything.
        assertFalse(add.isFinishing());
        assertFalse(items.dbHayDatos(app));

        ((EditText) add.findViewById(R.id.txtDesc)).setText("Plasters");
        // Back with a description stores a new item and finishes. The stored row shows category 3,
        // a 1 in column 3, date 9999.12.31 and default_item as the picture.
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(add.isFinishing());
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("idGrabado", false));
        String[] row = items.consultaItem(app, 1);
        assertEquals("3", row[1]);
        assertEquals("1", row[3]);
        assertEquals("9999.12.31", row[5]);
        assertEquals(String.valueOf(R.drawable.default_item), row[8]);
    }

    @Test
    public void viewEditSaveUpdatesAndBackWithChangesAsksToSave() {
        items.inserta(app, 0, "Water", 2, "", "2030.01.01", "9999.12.31", "", String.valueOf(R.drawable.i00001));
        Intent view = new Intent(app, AddItemActivity.class).putExtra("accion", "view").putExtra("idCat", 0).putExtra("idItem", 1);
        AddItemActivity item = addItem(view);
        EditText desc = item.findViewById(R.id.txtDesc);
        assertEquals("Water", desc.getText().toString());
        // View mode starts read-only; btEdit makes the fields editable.
        assertFalse(desc.isFocusable());
        item.findViewById(R.id.btEdit).performClick();
        desc.setText("Still water");
        item.findViewById(R.id.btSave).performClick();
        assertTrue(item.isFinishing());
        assertEquals("Still water", items.consultaItem(app, 1)[2]);
        // Column 3 keeps the seeded 2 through the edit.
        assertEquals("2", items.consultaItem(app, 1)[3]);

        item = addItem(view);
        item.findViewById(R.id.btEdit).performClick();
        ((EditText) item.findViewById(R.id.txtRemark)).setText("in the car");
        // Back with unsaved edits stays open and asks msgSaveDataChanged; after accepting, the
        // remark is saved in column 7.
        item.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(item.isFinishing());
        assertEquals(app.getString(R.string.msgSaveDataChanged), shadowOf(Support.latestAlert()).getMessage().toString());
        Support.accept();
        assertEquals("in the car", items.consultaItem(app, 1)[7]);
    }

    @Test
    public void deleteAsksThenRemovesTheItem() {
        items.inserta(app, 0, "Water", 1, "", "9999.12.31", "9999.12.31", "", "");
        items.inserta(app, 0, "Bread", 1, "", "9999.12.31", "9999.12.31", "", "");
        CategoryActivity screen = category(0);
        // Targets position 0, Water with id 1. The list keeps both rows until the dialog is
        // accepted.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_deleteItem, 0));
        assertEquals(app.getString(R.string.msgDeleteItem), shadowOf(Support.latestAlert()).getMessage().toString());
        assertEquals(2, list(screen).getAdapter().getCount());
        Support.accept();
        assertEquals(1, list(screen).getAdapter().getCount());
        assertEquals("Bread", ((Lista03) list(screen).getAdapter().getItem(0)).getItem());

        // idItem 2 is Bread, the only row left. Deleting it from the item screen leaves category 0
        // empty.
        AddItemActivity item = addItem(new Intent(app, AddItemActivity.class).putExtra("accion", "view").putExtra("idCat", 0).putExtra("idItem", 2));
        item.findViewById(R.id.btDelete).performClick();
        Support.accept();
        assertTrue(item.isFinishing());
        assertFalse(items.dbHayDatos(app, 0));
    }

    @Test
    public void upAndDownReorderAndTheFirstCannotGoUp() {
        items.inserta(app, 0, "Water", 1, "", "9999.12.31", "9999.12.31", "", "");
        items.inserta(app, 0, "Bread", 1, "", "9999.12.31", "9999.12.31", "", "");
        items.inserta(app, 0, "Salt", 1, "", "9999.12.31", "9999.12.31", "", "");
        CategoryActivity screen = category(0);
        // Moving Bread up from position 1 puts it first. Moving Water down from position 1 then
        // gives Bread, Salt, Water.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_itemUp, 1));
        assertEquals("Bread", ((Lista03) list(screen).getAdapter().getItem(0)).getItem());
        assertEquals("Water", ((Lista03) list(screen).getAdapter().getItem(1)).getItem());
        screen.onContextItemSelected(Support.contextItem(R.id.menu_itemDown, 1));
        assertEquals("Salt", ((Lista03) list(screen).getAdapter().getItem(1)).getItem());

        // The first row cannot go up: a msgNoUp toast is shown and the order stays the same.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_itemUp, 0));
        assertEquals(app.getString(R.string.msgNoUp), ShadowToast.getTextOfLatestToast());
        assertEquals("Bread", ((Lista03) list(screen).getAdapter().getItem(0)).getItem());

        // Delete all confirms with msgDeleteAllItems and empties the list.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_deleteItemAll, 0));
        assertEquals(app.getString(R.string.msgDeleteAllItems), shadowOf(Support.latestAlert()).getMessage().toString());
        Support.accept();
        assertEquals(0, list(screen).getAdapter().getCount());
    }
}
