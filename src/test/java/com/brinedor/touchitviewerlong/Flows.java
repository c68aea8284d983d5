package com.brinedor.touchitviewerlong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Theme files and the user's paths through the app, shared by the tests. */
final class Flows {

    static JSONObject type1() throws JSONException {
        return new JSONObject().put("id", "t1").put("name", "Rooms").put("type", 1)
                .put("widthsize", 80).put("heightsize", 60).put("buttoncount", 2)
                .put("definition", new JSONArray()
                        .put(new JSONObject().put("x", 5).put("y", 5).put("buttwidth", 20).put("buttheight", 10).put("label", "Kitchen"))
                        .put(new JSONObject().put("x", 40).put("y", 30).put("buttwidth", 20).put("buttheight", 10).put("label", "Garden")));
    }

    /** Control buttons 0-4 and mute lie in a row at the top, the two point buttons below. */
    static JSONObject type3() throws JSONException {
        JSONObject theme = new JSONObject().put("id", "t3").put("name", "Map").put("type", 3)
                .put("widthsize", 100).put("heightsize", 80).put("buttoncount", 2)
                .put("description", "Information").put("language", "en");
        String[] controls = {"buttoni", "button1", "button2", "button3", "button4", "buttonmute"};
        for (int i = 0; i < controls.length; i++) {
            theme.put(controls[i] + "x", 10 + 15 * i).put(controls[i] + "y", 10)
                    .put(controls[i] + "width", 10).put(controls[i] + "height", 10);
        }
        for (int i = 1; i <= 4; i++) {
            theme.put("descriptionbutton" + i, "Mode " + i);
        }
        return theme.put("definition", new JSONArray()
                .put(point(1, 30, "Lake", "Lake water", "Lake depth").put("descriptionbutton2", "Lake to hill"))
                .put(point(2, 70, "Hill", "Hill grass", "Hill height").put("descriptionbutton", "From the hill")));
    }

    /** Measured in points: 90 pt wide, a real size of 20 cm; the buttons lie 45 pt apart. */
    static JSONObject type4() throws JSONException {
        return type3().put("id", "t4").put("name", "Plan").put("type", 4).put("widthsize", 90).put("heightsize", 90)
                .put("size", 20).put("unit", "cm").put("definition", new JSONArray()
                        .put(new JSONObject().put("x", 0).put("y", 0).put("buttwidth", 9).put("buttheight", 9).put("label", "Door").put("url", ""))
                        .put(new JSONObject().put("x", 27).put("y", 36).put("buttwidth", 9).put("buttheight", 9).put("label", "Window").put("url", "")));
    }

    private static JSONObject point(int id, int x, String label1, String label2, String label3) throws JSONException {
        return new JSONObject().put("id", id).put("x", x).put("y", 50).put("buttwidth", 10).put("buttheight", 10)
                .put("url", "").put("label1", label1).put("label2", label2).put("label3", label3);
    }

    /** MainMenu, Insert, then the picker hands back a file holding the text. */
    static FileChooser2 importFile(String text) throws IOException {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.findViewById(R.id.insert).performClick();
        FileChooser2 chooser = Robolectric.buildActivity(FileChooser2.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        File file = File.createTempFile("theme", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return chooser;
    }

    /** MainMenu, then Viewer. */
    static ViewerList openList() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.findViewById(R.id.viewer).performClick();
        return Robolectric.buildActivity(ViewerList.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    static ListView rows(ViewerList list) {
        return list.findViewById(R.id.lView);
    }

    /** Taps the list's row and returns the intent of the panel that it starts. */
    static Intent tap(ViewerList list, int position) {
        ListView rows = rows(list);
        View row = rows.getAdapter().getView(position, null, rows);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        return shadowOf(list).getNextStartedActivity();
    }

    /** Imports the theme and opens it from the list, as a user does. */
    static <T extends Activity> T openPanel(JSONObject theme, Class<T> panel) throws IOException {
        importFile(theme.toString());
        return Robolectric.buildActivity(panel, tap(openList(), 0)).setup().get();
    }

    /** What the newest speech engine has spoken, once the queued speech has had time to run. */
    static List<String> spoken() throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }
}
