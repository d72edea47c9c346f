/*
 * Checks that opening BagPackActivity twice still leaves exactly six categories, with names stored
 * one row past their zero-based index. It also checks that tapping row 2 opens CategoryActivity
 * with idCat 2 and that menu_check opens CaducaActivity.
 */
package com.dam.survivalbagpack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BagPackActivityTest {

    @Test
    public void seedsTheSixCategoriesOnceAndAClickSendsIdCat() {
        BagPackActivity bag = Robolectric.setupActivity(BagPackActivity.class);
        // The second launch must not seed again; otherwise the count below would exceed 6.
        Robolectric.setupActivity(BagPackActivity.class);
        assertEquals(6, new BD_Cat().countCategorias(bag));
        // Row 4 holds cat3, the same +1 offset CategoryActivity uses.
        assertEquals(bag.getString(R.string.cat3), new BD_Cat().consultaCategoria(bag, 4)[1]);

        ListView lista = bag.findViewById(R.id.listaCat);
        assertEquals(6, lista.getAdapter().getCount());
        lista.performItemClick(null, 2, 0);
        Intent next = shadowOf(bag).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("idCat", -1));

        shadowOf(bag).clickMenuItem(R.id.menu_check);
        assertEquals(CaducaActivity.class.getName(), shadowOf(bag).getNextStartedActivity().getComponent().getClassName());
    }
}
