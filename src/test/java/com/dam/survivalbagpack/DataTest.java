/*
 * Tests BD_Item's expiry rule and BD_Cat's id handling directly, using a bare Activity as the
 * context. For items, a date counts as expiring only when it falls before the same day next month.
 * A date that does not parse is stored as the far-future value, so it never expires. For
 * categories, ids close up after a delete, and moves swap a row with its neighbour by id. A move
 * past the last id is refused with a toast.
 */
package com.dam.survivalbagpack;

import static org.junit.Assert.*;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * Today shifted by days in the yyyy.MM.dd form items store; 40 gives a date forty days ahead.
     */
    private static String inDays(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy.MM.dd").format(date.getTime());
    }

    @Test
    public void anItemCountsAsExpiringOnlyBeforeTheSameDayNextMonth() {
        Activity app = Robolectric.setupActivity(Activity.class);
        BD_Item items = new BD_Item();
        items.inserta(app, 0, "Later", 1, "", inDays(40), "9999.12.31", "", "");
        // "soon" does not parse, and formatoFecha8 turns it into 99991231, so it never counts as
        // expiring.
        items.inserta(app, 0, "Undated", 1, "", "soon", "9999.12.31", "", "");
        assertFalse(items.hayCaducados(app));
        assertEquals("99991231", BD_Item.formatoFecha8("soon"));
        // 27 days ahead is shorter than any month, so it falls before the same day next month,
        // while 40 days falls after.
        items.inserta(app, 1, "Sooner", 1, "", inDays(27), "9999.12.31", "", "");
        assertTrue(items.hayCaducados(app));
        assertEquals(1, items.consultaCaducados(app).size());
    }

    @Test
    public void categoriesRenumberAfterADeleteAndMoveByIdBounds() {
        Activity app = Robolectric.setupActivity(Activity.class);
        BD_Cat cats = new BD_Cat();
        for (String name : new String[] {"A", "B", "C", "D"}) {
            cats.inserta(app, name, "", "");
        }
        // Deleting B (id 2) renumbers C and D to 2 and 3.
        cats.delete(app, 2);
        assertArrayEquals(new String[] {"A", "C", "D"}, cats.consultaCatSimple(app));
        assertEquals("D", cats.consultaCategoria(app, 3)[1]);
        // Up on id 3 swaps it with id 2, giving A, D, C; down on id 3, now the last, is refused.
        cats.moverCat(app, 3, "up");
        assertArrayEquals(new String[] {"A", "D", "C"}, cats.consultaCatSimple(app));
        cats.moverCat(app, 3, "down");
        assertEquals(app.getString(R.string.msgNoDown), ShadowToast.getTextOfLatestToast());
        // Empty strings leave the name as it was, while the image field, index 3, becomes x.png.
        assertTrue(cats.update(app, "", "", "x.png", 1));
        assertEquals("A", cats.consultaCategoria(app, 1)[1]);
        assertEquals("x.png", cats.consultaCategoria(app, 1)[3]);
    }
}
