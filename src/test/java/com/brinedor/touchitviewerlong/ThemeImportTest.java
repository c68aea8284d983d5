/*
 * Drives theme import through the picker and checks the toast, the next screen and whether the
 * database then holds a theme: for a valid file, an unsupported type, missing or mistyped fields,
 * a file that is no JSON object and a cancelled picker. The last test checks ThemeJson.parsejson's
 * flattening directly.
 */
package com.brinedor.touchitviewerlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeImportTest {

    /**
     * The tests read this as whether any theme is stored at all: true after a good import and
     * false after each failing one.
     */
    private static boolean stored() {
        return new DatabaseAdapter(RuntimeEnvironment.getApplication()).checkcountformsindatabase();
    }

    @Test
    public void pickedThemeIsStoredAndMainMenuOpens() throws Exception {
        FileChooser2 chooser = Flows.importFile(Flows.type3().toString());

        assertEquals("Successfully inserted theme", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        assertTrue(stored());
    }

    @Test
    public void typeWithoutViewerIsReportedAndNotStored() throws Exception {
        Flows.importFile(Flows.type3().put("type", 2).toString());

        assertEquals("Unsuccessful, something is wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(stored());
    }

    @Test
    public void missingOrMistypedRequiredFieldStoresNothing() throws Exception {
        JSONObject noButton4 = Flows.type3();
        noButton4.remove("descriptionbutton4");
        Flows.importFile(noButton4.toString());
        // Four faulty files: type 3 without descriptionbutton4, a text width, type 1 without
        // definition and type 4 without size; each gives exactly one toast and none is stored.
        Flows.importFile(Flows.type1().put("widthsize", "wide").toString());
        JSONObject noDefinition = Flows.type1();
        noDefinition.remove("definition");
        Flows.importFile(noDefinition.toString());
        JSONObject noSize = Flows.type4();
        noSize.remove("size");
        Flows.importFile(noSize.toString());

        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Unsuccessful, something is wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(stored());
    }

    @Test
    public void fileThatIsNoJsonObjectIsReported() throws Exception {
        // A JSON array fails in new JSONObject, and the caught exception is shown as "" + e, whose
        // text starts with the exception's class name.
        FileChooser2 chooser = Flows.importFile("[1, 2]");

        assertTrue(ShadowToast.getTextOfLatestToast().contains("JSONException"));
        assertTrue(chooser.isFinishing());
        assertFalse(stored());
    }

    @Test
    public void cancellingThePickerClosesIt() {
        FileChooser2 chooser = Robolectric.buildActivity(FileChooser2.class).setup().get();
        // A cancelled result carries no data, so nothing is read and no toast appears; the screen
        // only finishes.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);

        assertTrue(chooser.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parsejsonFlattensNestedObjects() throws Exception {
        // Nested objects are merged into one flat map under their own keys, with values turned
        // into strings: 1 becomes "1", true becomes "true", and the object keys b and d do not
        // appear.
        JSONObject nested = new JSONObject("{\"a\":1,\"b\":{\"c\":\"x\",\"d\":{\"e\":true}}}");
        Map<String, String> flat = ThemeJson.parsejson(nested, new HashMap<String, String>());

        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");
        expected.put("c", "x");
        expected.put("e", "true");
        assertEquals(expected, flat);
    }
}
