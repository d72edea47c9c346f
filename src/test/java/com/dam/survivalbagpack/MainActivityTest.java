/*
 * Checks the home screen: where its buttons and menu lead, and when the expiry list opens. It also
 * checks loading the sample data and that every help page the code names is present. Background
 * AsyncTask work is held in a PausedExecutorService until runAll, and the main looper is then
 * idled. This lets the tests check state while a load is still pending, such as the progress
 * dialog, and again after it finishes. Items, tasks and contacts are read back through the BD_
 * classes after each load.
 */
package com.dam.survivalbagpack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Class name of the next intent the activity started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeButtonsAndMenuOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // buttons and screens pair by index.
        int[] buttons = {R.id.btBagPack, R.id.btTasks, R.id.btContacts, R.id.btGenerate, R.id.btInfo};
        Class<?>[] screens = {BagPackActivity.class, TasksActivity.class, ContactsActivity.class,
                SendActivity.class, InfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the Info button carries the origen "info"; the help menu below carries "app".
            if (screens[i] == InfoActivity.class) {
                assertEquals("info", next.getStringExtra("origen"));
            }
        }
        // More opens an ACTION_VIEW intent; its target is not checked.
        main.findViewById(R.id.btMore).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(main).clickMenuItem(R.id.menu_help);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("app", help.getStringExtra("origen"));
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        assertEquals(ConfigActivity.class.getName(), started(main));
    }

    @Test
    public void expiryCheckOpensOnceAndListsWhatExpiresWithinTheMonth() {
        // Today's date in item format, so Milk expires within the month and Salt, at 9999.12.31,
        // does not.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        BD_Item items = new BD_Item();
        Activity app = Robolectric.setupActivity(Activity.class);
        items.inserta(app, 0, "Milk", 1, "", today, "9999.12.31", "", "");
        items.inserta(app, 0, "Salt", 1, "", "9999.12.31", "9999.12.31", "", "");

        // With an expiring item stored, the first home screen opens CaducaActivity straight away.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(CaducaActivity.class.getName(), started(home.get()));
        // After recreation no activity is started, so the check does not open the expiry screen a
        // second time.
        home.recreate();
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        // Holds AsyncTask work until runAll; the 400 ms idle then runs main-thread work posted
        // with up to that delay, which fills the list.
        PausedExecutorService bg = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(bg);
        CaducaActivity caduca = Robolectric.setupActivity(CaducaActivity.class);
        bg.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        ListView lista = caduca.findViewById(R.id.listaItem);
        // Only Milk is listed, and its row text begins with the name.
        assertEquals(1, lista.getAdapter().getCount());
        assertTrue(((Lista03) lista.getAdapter().getItem(0)).getItem().startsWith("Milk"));
    }

    @Test
    public void sampleDataLoadsEveryRowAndLoadsAgainAfterAReset() {
        // Pausing the executor before launch keeps the sample load pending, so the progress dialog
        // can be seen after accepting the prompt.
        PausedExecutorService bg = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(bg);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(main.getString(R.string.msgLoadExample),
                shadowOf(Support.latestAlert()).getMessage().toString());
        Support.accept();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        bg.runAll();
        Support.idle();
        // The success toast starts with msgLoadOK and may carry more text after it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.msgLoadOK)));

        // The sample has 8 items, 3 tasks and 2 contacts.
        assertEquals(8, new BD_Item().consultaInformeBag(main).length);
        assertEquals(3, new BD_Task().consultaInformeTask(main).length);
        assertEquals(2, new BD_Contact().consulta(main).size());
        // Item 1's first seven fields are id, category, name, count, weight, expiry date and the
        // 9999.12.31 date; index 8 holds a drawable resource id as a string.
        String[] water = new BD_Item().consultaItem(main, 1);
        assertEquals(Arrays.asList("1", "0", "Bottled water", "6", "9 kg", "2028.05.31", "9999.12.31"),
                Arrays.asList(water).subList(0, 7));
        assertEquals(String.valueOf(R.drawable.i00001), water[8]);
        assertEquals("Emergencies", new BD_Contact().consultaContacto(main, 1)[1]);

        // The bag screen lists 6 categories, and category 3 holds one sample item.
        BagPackActivity bag = Robolectric.setupActivity(BagPackActivity.class);
        assertEquals(6, ((ListView) bag.findViewById(R.id.listaCat)).getAdapter().getCount());
        assertEquals(1, new BD_Item().consulta(bag, 3).size());

        // After emptying the tables, calling cargaXML directly loads the same counts again, so a
        // reload after a reset restores the sample.
        new BD_Item().deleteAll(main);
        new BD_Task().deleteAll(main);
        new BD_Contact().deleteAll(main);
        new XmlLoader().cargaXML(main);
        bg.runAll();
        Support.idle();
        assertEquals(8, new BD_Item().consultaInformeBag(main).length);
        assertEquals(3, new BD_Task().consulta(main).size());
        assertEquals(2, new BD_Contact().consulta(main).size());
    }

    @Test
    public void everyHelpPageTheCodeNamesExists() throws Exception {
        Activity app = Robolectric.setupActivity(Activity.class);
        List<String> pages = new ArrayList<String>(Arrays.asList(app.getAssets().list("web")));
        // Each origin the screens use must have an English page in assets/web; a failure names the
        // missing origin.
        for (String origen : new String[] {"info", "app", "category", "task", "item", "contacts"}) {
            assertTrue(origen, pages.contains(origen + "_en.html"));
        }
    }
}
