/*
 * Checks that the send screen joins the ticked sections into one text/plain ACTION_SEND text, and
 * warns by toast when nothing is ticked. One item, one task and one contact are stored after the
 * screen opens. The list rows are then read by position.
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {

    @Test
    public void sharesTheTickedSectionsAsOneTextAndWarnsWhenNoneIsTicked() {
        SendActivity screen = Robolectric.setupActivity(SendActivity.class);
        // Category 3, so the item appears under the cat3 heading.
        new BD_Item().inserta(screen, 3, "Bandages", 4, "", "2030.02.01", "9999.12.31", "", "");
        new BD_Task().inserta(screen, "Check the radio", "2");
        new BD_Contact().inserta(screen, "Ana", "600111222", "", "", "");

        ListView lista = screen.findViewById(R.id.listSend);
        // Ticks row 2: the text then holds items and contacts but no task, and clicking rows 0 and
        // 2 again later leaves nothing ticked, so row 0 started ticked and row 2 did not.
        lista.getChildAt(2).findViewById(R.id.task).performClick();
        screen.findViewById(R.id.btSend).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Each item line is " - " plus name, then "(Items: n)" and "(Expires: date)", each set off
        // by two spaces; contacts are " - name (phone)".
        assertTrue(text.contains(screen.getString(R.string.cat3) + "\n - Bandages  (Items: 4)  (Expires: 2030.02.01)\n"));
        assertTrue(text.contains(screen.getString(R.string.rotuloContacts) + "\n - Ana (600111222)\n"));
        assertFalse(text.contains("Check the radio"));

        lista.getChildAt(0).findViewById(R.id.task).performClick();
        lista.getChildAt(2).findViewById(R.id.task).performClick();
        screen.findViewById(R.id.btSend).performClick();
        // With nothing ticked no intent starts and only the no-data toast appears.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.msgNoDataSend), ShadowToast.getTextOfLatestToast());
    }
}
