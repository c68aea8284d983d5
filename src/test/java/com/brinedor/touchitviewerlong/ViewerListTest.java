/*
 * Fills the database through Flows.importFile, opens the theme list and checks its rows, the
 * message for an empty database, and the delete dialog shown on a long press.
 */
package com.brinedor.touchitviewerlong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewerListTest {

    /**
     * Builds the row view from the adapter and reads its name field, which shows the theme's name.
     */
    private static String name(ListView rows, int position) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.name)).getText().toString();
    }

    private static AlertDialog longPress(ListView rows, int position) {
        // Calls the long-press listener directly, with no row view, and returns the dialog it
        // shows.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, rows.getItemIdAtPosition(position));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listsStoredThemesByName() throws Exception {
        Flows.importFile(Flows.type1().toString());
        Flows.importFile(Flows.type3().toString());

        ListView rows = Flows.rows(Flows.openList());
        // Rows appear in import order and show each theme's name: Rooms, then Map.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Rooms", name(rows, 0));
        assertEquals("Map", name(rows, 1));
    }

    @Test
    public void emptyDatabaseIsSaid() {
        TextView text = Flows.openList().findViewById(R.id.tVforms);
        assertEquals("In the database did not find any form", text.getText().toString());
    }

    @Test
    public void longPressAsksAndOkDeletesThatRow() throws Exception {
        Flows.importFile(Flows.type1().toString());
        Flows.importFile(Flows.type3().toString());
        ViewerList list = Flows.openList();

        AlertDialog dialog = longPress(Flows.rows(list), 0);
        assertEquals("Delete?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks reach their listeners through a posted message, so the main looper
        // is idled before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        ListView rows = Flows.rows(list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Map", name(rows, 0));
    }

    @Test
    public void cancelKeepsTheRow() throws Exception {
        Flows.importFile(Flows.type1().toString());
        ViewerList list = Flows.openList();

        longPress(Flows.rows(list), 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Flows.rows(list).getAdapter().getCount());
        // A freshly opened list also has one row, so Cancel left the stored theme in place, not
        // just the adapter's copy.
        assertEquals(1, Flows.rows(Flows.openList()).getAdapter().getCount());
    }
}
