/*
 * Drives the settings screen through its reset, rate and suggest buttons, and checks each result
 * through the shown alert, the latest toast and the next started intent. The reset test fills all
 * three tables before resetting and confirms each one is empty afterwards. It then opens the home
 * screen, which must offer the sample data again because nothing is stored.
 */
package com.dam.survivalbagpack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    /**
     * Presses Suggest, types into the newest alert's view (taken to be an EditText) and presses
     * its positive button.
     */
    private static void suggest(ConfigActivity screen, String text) {
        screen.findViewById(R.id.btSuggest).performClick();
        ((EditText) shadowOf(Support.latestAlert()).getView()).setText(text);
        Support.accept();
    }

    @Test
    public void resetEmptiesTheDataAndHomeOffersTheSampleAgain() {
        ConfigActivity screen = Robolectric.setupActivity(ConfigActivity.class);
        // One row in each table, so the assertFalse checks below prove the reset emptied them and
        // not that they were never filled.
        new BD_Item().inserta(screen, 0, "Water", 1, "", "9999.12.31", "9999.12.31", "", "");
        new BD_Task().inserta(screen, "Check the radio", "1");
        new BD_Contact().inserta(screen, "Ana", "600111222", "", "", "");
        screen.findViewById(R.id.btReset).performClick();
        // Reset only asks for confirmation; the tables change after Support.accept presses the
        // positive button.
        assertEquals(screen.getString(R.string.msgReset), shadowOf(Support.latestAlert()).getMessage().toString());
        Support.accept();
        assertEquals(screen.getString(R.string.msgResetOK), ShadowToast.getTextOfLatestToast());
        assertFalse(new BD_Item().dbHayDatos(screen));
        assertFalse(new BD_Task().dbHayDatos(screen));
        assertFalse(new BD_Contact().dbHayDatos(screen));

        // With every table empty, a new home screen must show the load-sample prompt.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(screen.getString(R.string.msgLoadExample), shadowOf(Support.latestAlert()).getMessage().toString());
    }

    @Test
    public void rateOpensTheMarketPageOfTheApp() {
        ConfigActivity screen = Robolectric.setupActivity(ConfigActivity.class);
        screen.findViewById(R.id.btRate).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dam.survivalbagpack", market.getDataString());
    }

    @Test
    public void suggestSendsTheTextOrSaysWhenNoMailAppAnswers() {
        ConfigActivity screen = Robolectric.setupActivity(ConfigActivity.class);
        // Empty text: only the empty-field toast appears and no intent is started.
        suggest(screen, "");
        assertEquals(screen.getString(R.string.msgEmptyField), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        suggest(screen, "Add a map");
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Add a map", mail.getStringExtra(Intent.EXTRA_TEXT));

        // checkActivities(true) makes startActivity fail when no installed activity resolves the
        // intent, so the same send now has no mail app and must end in the no-email toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        suggest(screen, "Add a map");
        assertEquals(screen.getString(R.string.confNoEmail), ShadowToast.getTextOfLatestToast());
    }
}
