/*
 * Runs the tasks screen through adding, ticking, renaming, prioritising, moving and deleting, and
 * checks each step in BD_Task. consultaTask returns fields by id, with index 1 the text, index 2
 * the done flag and index 3 the priority. Ids follow list order. A move swaps whole rows, so flag
 * and priority travel with their text. A delete renumbers the rows left.
 */
package com.dam.survivalbagpack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TasksActivityTest {

    private final BD_Task tasks = new BD_Task();

    /** Types text in the newest dialog's text field and accepts it. */
    private static void type(String text) {
        ((EditText) shadowOf(Support.latestAlert()).getView()).setText(text);
        Support.accept();
    }

    /**
     * Text shown at a list position, read from the adapter's Lista01 entry.
     */
    private static String task(TasksActivity screen, int position) {
        ListView lista = screen.findViewById(R.id.listaTareas);
        return ((Lista01) lista.getAdapter().getItem(position)).getTask();
    }

    @Test
    public void addTickRenamePrioritiseMoveAndDelete() {
        TasksActivity screen = Robolectric.setupActivity(TasksActivity.class);
        screen.findViewById(R.id.btAddItem).performClick();
        type("Fill the bottles");
        screen.findViewById(R.id.btAddItem).performClick();
        // Empty text adds nothing, so only two tasks exist after the menu add.
        type("");
        shadowOf(screen).clickMenuItem(R.id.menu_add);
        type("Check the radio");
        assertEquals(2, tasks.consulta(screen).size());
        // A new task's priority starts at "1".
        assertEquals("1", tasks.consultaTask(screen, 2)[3]);

        ListView lista = screen.findViewById(R.id.listaTareas);
        // A fresh row view for position 1 (id 2); each click on its box flips the done flag, and
        // the third click leaves it done.
        CheckBox done = lista.getAdapter().getView(1, null, lista).findViewById(R.id.task);
        done.performClick();
        assertEquals("1", tasks.consultaTask(screen, 2)[2]);
        done.performClick();
        assertEquals("0", tasks.consultaTask(screen, 2)[2]);
        done.performClick();

        screen.onContextItemSelected(Support.contextItem(R.id.menu_renameTask, 0));
        // Rename opens with the current text filled in.
        assertEquals("Fill the bottles", ((EditText) shadowOf(Support.latestAlert()).getView()).getText().toString());
        type("Fill the water bottles");
        assertEquals("Fill the water bottles", tasks.consultaTask(screen, 1)[1]);

        screen.onContextItemSelected(Support.contextItem(R.id.menu_taskPriority, 0));
        // The third choice in the list sets priority "3".
        shadowOf(Support.latestAlert()).clickOnItem(2);
        Support.idle();
        assertEquals("3", tasks.consultaTask(screen, 1)[3]);

        // Down at 0 swaps the two tasks: Check the radio takes id 1 with its done flag "1", and
        // the renamed task takes id 2 with priority "3".
        screen.onContextItemSelected(Support.contextItem(R.id.menu_taskDown, 0));
        assertEquals("Check the radio", task(screen, 0));
        assertEquals("1", tasks.consultaTask(screen, 1)[2]);
        assertEquals("3", tasks.consultaTask(screen, 2)[3]);
        // Position 1 is the last row, so Down is refused; Up then restores the order.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_taskDown, 1));
        assertEquals(screen.getString(R.string.msgNoDown), ShadowToast.getTextOfLatestToast());
        screen.onContextItemSelected(Support.contextItem(R.id.menu_taskUp, 1));
        assertEquals("Fill the water bottles", task(screen, 0));

        // Deleting the first row after confirming leaves one task, renumbered to id 1.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_deleteTask, 0));
        assertEquals(screen.getString(R.string.msgDeleteTask), shadowOf(Support.latestAlert()).getMessage().toString());
        Support.accept();
        assertEquals(1, tasks.consulta(screen).size());
        assertEquals("Check the radio", tasks.consultaTask(screen, 1)[1]);

        // Delete-all, once accepted, empties the table.
        screen.onContextItemSelected(Support.contextItem(R.id.menu_deleteAll, 0));
        Support.accept();
        assertFalse(tasks.dbHayDatos(screen));
    }
}
