/*
 * Draws a theme as a touch panel: a coloured area of widthsize by heightsize millimetres holding
 * one numbered button per definition entry, with a centred text line below it. The name, button
 * count, sizes and definition arrive as string extras, or from the saved state after recreation.
 * Every size is in millimetres and is converted to pixels for this screen. A long press on a
 * button shows its label, vibrates, queues the label for speech and locks that button for a short
 * time. ttsVoice is created before anything can finish the activity, so onDestroy can always shut
 * it down.
 */
package com.brinedor.touchitviewerlong;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Type1 extends Activity {
    String name;
    /**
     * The button count as text, parsed with Integer.parseInt wherever a number is needed.
     */
    String butcount;
    /**
     * Panel sizes in millimetres, kept as text.
     */
    String widthsize;
    String heightsize;
    String size;
    /**
     * JSON text of the form {"definition":[...]}, in which entry i gives the x, y, buttwidth,
     * buttheight and label of button i.
     */
    String definition;
    String lanname;
    String lan = "UK";
    String language;
    int lancode = 3;
    int squarebutton;
    int Buttonpress = 0;
    String butsize;
    double x1, y1;
    double x2, y2;
    /**
     * Panel width in pixels, truncated from the millimetre conversion.
     */
    int width;
    RelativeLayout rl;
    /**
     * The root view, which stacks the button panel rl above the text line.
     */
    LinearLayout layout;
    Vibrator v;
    /**
     * Shows the label of the last long-pressed button. It is assigned later in onCreate than the
     * listeners that use it, which works because they only read it when a press happens.
     */
    TextView tv;
    String unit;
    double x, y;

    double vzdalenost = 0;
    double meritko = 0;

    TTS_voice ttsVoice = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // savedInstanceState is null only on a fresh start, so the intent extras are used then and
        // the saved values after a recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras every value stays null, so the Integer.parseInt of butcount below
            // throws NumberFormatException.
            if (extras == null) {
                name = null;
                butcount = null;
                widthsize = null;
                heightsize = null;
                definition = null;
            } else {
                name = extras.getString("name");
                butcount = extras.getString("butcount");
                widthsize = extras.getString("widthsize");
                heightsize = extras.getString("heightsize");
                definition = extras.getString("definition");
            }
        } else {
            name = (String) savedInstanceState.getSerializable("name");
            butcount = (String) savedInstanceState.getSerializable("butcount");
            widthsize = (String) savedInstanceState.getSerializable("widthsize");
            heightsize = (String) savedInstanceState.getSerializable("heightsize");
            definition = (String) savedInstanceState.getSerializable("definition");
        }

        // Set up before the definition is parsed, so that onDestroy, which still runs after the
        // finish() below, has a voice to shut down.
        ttsVoice = new TTS_voice();
        ttsVoice.init(this);

        // Rows 0 to 4 hold x, y, width, height and label, and column i belongs to button i.
        // Example: butcount "3" gives a 6 by 4 array in which columns 0 to 2 are filled.
        int[] dimensions = {6, Integer.parseInt(butcount) + 1};

        String[][] points = new String[dimensions[0]][dimensions[1]];

        JSONObject obj = null;
        // definition must hold at least butcount objects, each with x, y, buttwidth, buttheight
        // and label. A JSONException is reported and closes the panel.
        try {
            obj = new JSONObject(definition);
            JSONArray diagram = obj.getJSONArray("definition");
            // Only the first butcount entries are read; any later entries are ignored.
            for (int i = 0; i < Integer.parseInt(butcount); i++) {
                JSONObject item = diagram.getJSONObject(i);
                // getString also accepts numbers and turns them into text, which Float.parseFloat
                // reads back below.
                String x = item.getString("x");
                String y = item.getString("y");
                String buttwidth = item.getString("buttwidth");
                String buttheight = item.getString("buttheight");
                String label = item.getString("label");

                points[0][i] = x;
                points[1][i] = y;
                points[2][i] = buttwidth;
                points[3][i] = buttheight;
                points[4][i] = label;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Without every entry the buttons can't be placed, so the panel closes and says why.
            Help.message(this, "The theme's definition is wrong: " + e.getMessage());
            // finish() does not stop onCreate, so the return is needed to keep the layout code
            // from running.
            finish();
            return;
        }

        layout = new LinearLayout(this);
        LinearLayout.LayoutParams frame =
                new LinearLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        layout.setLayoutParams(frame);

        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // COMPLEX_UNIT_MM uses the screen's horizontal density for both axes: px = mm × xdpi /
        // 25.4. Example: 80 mm at an xdpi of 254 gives 800 px.
        float widthpx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_MM
                , Float.parseFloat(widthsize)
                , getResources().getDisplayMetrics());
        float heightpx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_MM
                , Float.parseFloat(heightsize)
                , getResources().getDisplayMetrics());

        // The cast truncates, so 79.9 px becomes 79.
        width = (int) widthpx;

        rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramrr =
                new RelativeLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        rl.setBackgroundColor(Color.parseColor("#90C3D4"));
        // These replace the MATCH_PARENT values given above, so the panel has exactly the theme's
        // size.
        paramrr.height = (int) heightpx;
        paramrr.width = width;
        rl.setLayoutParams(paramrr);

        for (int i = 0; i < Integer.parseInt(butcount); i++) {
            final Button bt = new Button(this);
            // Each button shows its index, not its label; the label appears in tv only after a
            // long press.
            bt.setText("" + i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            float xbutton = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_MM
                    , Float.parseFloat(points[0][i])
                    , getResources().getDisplayMetrics());
            float ybutton = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_MM
                    , Float.parseFloat(points[1][i])
                    , getResources().getDisplayMetrics());
            // With no alignment rules, RelativeLayout puts each button at the panel's top-left
            // corner, so these margins act as its x and y offsets.
            params.leftMargin = (int) xbutton;
            params.topMargin = (int) ybutton;
            float buttonwidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_MM
                    , Float.parseFloat(points[2][i])
                    , getResources().getDisplayMetrics());
            float buttonheight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_MM
                    , Float.parseFloat(points[3][i])
                    , getResources().getDisplayMetrics());
            // The exact converted size replaces the WRAP_CONTENT passed to the constructor.
            params.width = (int) buttonwidth;
            params.height = (int) buttonheight;
            bt.setLayoutParams(params);
            // Copied into a final local so the anonymous listener can capture it; the loop
            // variable i cannot be captured.
            final int finalI = i;
            bt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Long-click callbacks run on the UI thread, so tv can be set directly.
                    tv.setText(points[4][finalI]);
                    v.vibrate(200);
                    // Speech is queued 200 ms later, once the 200 ms vibration has ended, and the
                    // call runs on the Timer's own thread.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            ttsVoice.initQueue(points[4][finalI]);
                        }
                    };
                    timer.schedule(task, 200);
                    // Blocks more presses on this button for about 1500 ms, while the other
                    // buttons still respond.
                    bt.setEnabled(false);

                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // setEnabled has to run on the UI thread, so the sleeping worker hands
                            // it over through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bt.setEnabled(true);
                                }
                            });
                        }
                    }).start();

                    return false;
                }
            });

            rl.addView(bt);
        }

        // ll fills the space under the panel and centres tv in it.
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llparams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setLayoutParams(llparams);

        tv = new TextView(this);
        tv.setText(getResources().getString(R.string.tpressButoon));
        tv.setId(1002);
        LinearLayout.LayoutParams tvparams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvparams);
        tv.setTextColor(Color.parseColor("#000000"));
        // Sizes given in sp follow the user's font-size setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tv.setGravity(Gravity.CENTER);

        // The order of the addView calls sets the vertical order: the panel first, then the text
        // line.
        layout.addView(rl);
        ll.addView(tv);
        layout.addView(ll);

        setContentView(layout);
    }

    /**
     * Saves the values that onCreate reads back after a recreation, under the same keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("name", name);
        outState.putSerializable("butcount", butcount);
        outState.putSerializable("widthsize", widthsize);
        outState.putSerializable("heightsize", heightsize);
        outState.putSerializable("definition", definition);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the speech voice. ttsVoice is set in onCreate before any finish() call, so it
        // is not null here.
        ttsVoice.shutDown();
    }
}
