/*
 * Opens each panel type as a user does, by importing a theme and tapping its row, then drives it
 * with long presses and checks the shown label, vibration, spoken text and measured distance.
 * Flows.spoken() between presses lets queued speech run first, so the final list follows press
 * order.
 */
package com.brinedor.touchitviewerlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    /**
     * Buttons are taken by child position, so each index follows the order in which a panel adds
     * its buttons.
     */
    private static Button button(RelativeLayout panel, int index) {
        return (Button) panel.getChildAt(index);
    }

    @Test
    public void type1LongPressShowsVibratesAndSpeaksTheLabel() throws Exception {
        Type1 panel = Flows.openPanel(Flows.type1(), Type1.class);
        // Garden is the second definition entry, so child 1; its x of 40 is expected as 40 mm
        // converted to pixels for the display.
        Button garden = button(panel.rl, 1);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) garden.getLayoutParams();
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 40,
                panel.getResources().getDisplayMetrics()), place.leftMargin);

        garden.performLongClick();

        assertEquals("Garden", panel.tv.getText().toString());
        assertEquals(200, shadowOf((Vibrator) panel.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(Arrays.asList("Garden"), Flows.spoken());
    }

    @Test
    public void type1WithAnIncompleteDefinitionIsReportedAndClosed() throws Exception {
        JSONObject theme = Flows.type1();
        // Removing label from the second button leaves a definition the panel is expected to
        // reject: it finishes and names the missing field in a toast.
        theme.getJSONArray("definition").getJSONObject(1).remove("label");
        Type1 panel = Flows.openPanel(theme, Type1.class);

        assertTrue(panel.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("label"));
    }

    @Test
    public void type4TwoLongPressesShowTheScaledDistance() throws Exception {
        Type4 panel = Flows.openPanel(Flows.type4(), Type4.class);

        // Door at (0,0) and Window at (27,36) lie sqrt(27² + 36²) = 45 pt apart; over a 90 pt
        // width that stands for 20 cm, 45 / 90 × 20 = 10, shown with two decimals and the unit.
        button(panel.rl, 0).performLongClick();
        button(panel.rl, 1).performLongClick();

        assertEquals("10.00 cm", panel.tv.getText().toString());
    }

    /** The control buttons come first in the panel: 0, 1, 2, 3, 4 and mute; the points follow. */
    @Test
    public void type3ModeOneSpeaksLabel1() throws Exception {
        Type3 panel = Flows.openPanel(Flows.type3(), Type3.class);

        // Child 1 is control button1, so this selects mode 1; child 6 is Lake, whose label1 is
        // then shown and spoken.
        button(panel.rl, 1).performLongClick();
        assertEquals(Arrays.asList("Mode 1"), Flows.spoken());
        button(panel.rl, 6).performLongClick();

        assertEquals("Lake", panel.tv.getText().toString());
        assertEquals(Arrays.asList("Mode 1", "Lake"), Flows.spoken());
    }

    @Test
    public void type3ModesPickWhatPointsSpeak() throws Exception {
        Type3 panel = Flows.openPanel(Flows.type3(), Type3.class);
        Button lake = button(panel.rl, 6);
        Button hill = button(panel.rl, 7);

        // Child 0 speaks the theme's description, and a point pressed right after it shows its
        // label but adds nothing to the spoken list; modes 2 and 3 then pick label2 and label3.
        button(panel.rl, 0).performLongClick();
        Flows.spoken();
        lake.performLongClick();
        assertEquals("Lake", panel.tv.getText().toString());
        button(panel.rl, 2).performLongClick();
        Flows.spoken();
        lake.performLongClick();
        Flows.spoken();
        button(panel.rl, 3).performLongClick();
        Flows.spoken();
        hill.performLongClick();
        assertEquals(Arrays.asList("Information", "Mode 2", "Lake water", "Mode 3", "Hill height"), Flows.spoken());
    }

    @Test
    public void type3ModeFourSpeaksThePairsDescription() throws Exception {
        Type3 panel = Flows.openPanel(Flows.type3(), Type3.class);
        Button lake = button(panel.rl, 6);
        Button hill = button(panel.rl, 7);

        // In mode 4, Lake then Hill is expected to speak Lake's descriptionbutton2 value, and Hill
        // then Lake Hill's descriptionbutton value.
        button(panel.rl, 4).performLongClick();
        Flows.spoken();
        lake.performLongClick();
        hill.performLongClick();
        Flows.spoken();
        hill.performLongClick();
        lake.performLongClick();
        Flows.spoken();
        // A control press drops the first half of a pair.
        lake.performLongClick();
        button(panel.rl, 4).performLongClick();
        Flows.spoken();
        hill.performLongClick();
        lake.performLongClick();

        // The second Mode 4 comes from the control press, and only one pair description follows
        // because the Lake pressed before it no longer counts.
        assertEquals(Arrays.asList("Mode 4", "Lake to hill", "From the hill", "Mode 4", "From the hill"), Flows.spoken());
    }

    @Test
    public void type3MuteSpeaksOnClickAndKeepsTheMode() throws Exception {
        Type3 panel = Flows.openPanel(Flows.type3(), Type3.class);
        button(panel.rl, 2).performLongClick();
        Flows.spoken();

        // Mute answers a short click rather than a long press; it speaks a single space and leaves
        // mode 2 in force, so Lake still speaks label2.
        assertTrue(button(panel.rl, 5).performClick());
        Flows.spoken();
        button(panel.rl, 6).performLongClick();

        assertEquals(Arrays.asList("Mode 2", " ", "Lake water"), Flows.spoken());
    }

    @Test
    public void recreatedPanelsShowTheSamePanelAgain() throws Exception {
        Flows.importFile(Flows.type1().toString());
        Flows.importFile(Flows.type3().toString());
        Flows.importFile(Flows.type4().toString());
        ViewerList list = Flows.openList();

        // recreate() destroys and rebuilds each activity, so these checks show the panel comes
        // back the same from its starting intent.
        Type1 one = Robolectric.buildActivity(Type1.class, Flows.tap(list, 0)).setup().recreate().get();
        button(one.rl, 1).performLongClick();
        assertEquals("Garden", one.tv.getText().toString());

        Type3 three = Robolectric.buildActivity(Type3.class, Flows.tap(list, 1)).setup().recreate().get();
        // Six controls plus two points; a higher count would mean the rebuilt panel added its
        // buttons twice.
        assertEquals(8, three.rl.getChildCount());
        button(three.rl, 3).performLongClick();
        Flows.spoken();
        button(three.rl, 7).performLongClick();
        // Only the speech after recreation is listed, because Flows.spoken() reads the engine
        // created last.
        assertEquals(Arrays.asList("Mode 3", "Hill height"), Flows.spoken());

        Type4 four = Robolectric.buildActivity(Type4.class, Flows.tap(list, 2)).setup().recreate().get();
        button(four.rl, 0).performLongClick();
        button(four.rl, 1).performLongClick();
        assertEquals("10.00 cm", four.tv.getText().toString());
    }
}
