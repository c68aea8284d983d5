/*
 * Starts the main menu and checks its two buttons: their captions, that Viewer starts ViewerList
 * and Insert starts FileChooser2, and that the settings item is handled.
 */
package com.brinedor.touchitviewerlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void startShowsViewerAndInsertAndConsumesSettings() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        Button viewer = menu.findViewById(R.id.viewer);
        Button insert = menu.findViewById(R.id.insert);
        assertEquals("Viewer", viewer.getText().toString());
        assertEquals("Insert", insert.getText().toString());

        viewer.performClick();
        // getNextStartedActivity takes the recorded start off the queue, so the Insert check below
        // sees only the intent from its own click.
        assertEquals(ViewerList.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        insert.performClick();
        assertEquals(FileChooser2.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // clickMenuItem returns what the activity's item handler returns, so true means settings
        // was consumed.
        assertTrue(shadowOf(menu).clickMenuItem(R.id.action_settings));
    }
}
