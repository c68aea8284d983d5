/*
 * Shows a measuring panel built from a theme: a light-blue area of fixed physical size holding
 * numbered buttons placed from a JSON definition, with a line of text below it. onCreate takes the
 * theme strings from the launching intent, or from the saved state after a recreation, and parses
 * the definition. It then converts every point value to pixels and sets the scale factor used for
 * distances. Long-pressing two buttons in a row vibrates each time, and Vzdalenost measures the
 * straight-line distance between their top-left corners, scales it and shows it with the unit.
 * onSaveInstanceState stores the same strings so a recreated panel is rebuilt the same way, and
 * onDestroy shuts down the speech engine created in onCreate.
 */
package com.brinedor.touchitviewerlong;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Type4 extends Activity {
    LinearLayout layout;
    String name;
    String butcount;
    String widthsize;
    String heightsize;
    String lan = "UK";
    int lancode = 3;
    String language;
    String size;
    String unit;
    String definition;
    TextView tv;
    int width;
    int squarebutton;
    Vibrator v;
    String lanname;
    /**
     * Pixel corners: x and y hold the corner of the last pressed button, x1 and y1 the first press
     * of the current pair, and x2 and y2 the second.
     */
    double x, y, x1, y1, x2, y2;
    RelativeLayout rl;
    /**
     * Long presses counted in the current pair. Each long press raises it before Vzdalenost runs,
     * and Vzdalenost resets it to 0 after the second press.
     */
    int Buttonpress = 0;
    /**
     * Last measured distance in theme units, that is, pixels times meritko.
     */
    double vzdalenost = 0;
    /**
     * Theme units per pixel of panel width. onCreate sets it to size divided by the panel's pixel
     * width, and Vzdalenost multiplies pixel distances by it.
     */
    double meritko = 0;

    TTS_voice ttsVoice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the values come from the intent extras. Otherwise
        // they come back under the keys that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            if (extras == null) {
                name = null;
                butcount = null;
                widthsize = null;
                heightsize = null;
                language = null;
                size = null;
                unit = null;
                definition = null;
            } else {
                // These keys are the extras that ViewerList puts when it starts a type 4 theme.
                name = extras.getString("name");
                butcount = extras.getString("butcount");
                widthsize = extras.getString("widthsize");
                heightsize = extras.getString("heightsize");
                language = extras.getString("language");
                size = extras.getString("size");
                unit = extras.getString("unit");
                definition = extras.getString("definition");
            }
        } else {
            name = (String) savedInstanceState.getSerializable("name");
            butcount = (String) savedInstanceState.getSerializable("butcount");
            widthsize = (String) savedInstanceState.getSerializable("widthsize");
            heightsize = (String) savedInstanceState.getSerializable("heightsize");
            language = (String) savedInstanceState.getSerializable("language");
            size = (String) savedInstanceState.getSerializable("size");
            unit = (String) savedInstanceState.getSerializable("unit");
            definition = (String) savedInstanceState.getSerializable("definition");
        }

        // The engine is created before the definition is parsed. The early finish on bad JSON
        // therefore still leaves an object for onDestroy to shut down.
        ttsVoice = new TTS_voice();
        ttsVoice.init(Type4.this);

        // Definitions
        final int definitioncount = 6;

        // Definition of finger buttons
        String[][] definitionbuttons = new String[definitioncount][Integer.parseInt(butcount) + 1];
        // Each row of definitionbuttons holds one field, in the order x, y, width, height, label,
        // url. Each column is one button index. The array has one column more than butcount, and
        // that last column is never filled.
        try {
            JSONObject jObject = new JSONObject(definition);
            // Definitions of finger buttons
            JSONArray diagram = jObject.getJSONArray("definition");
            // diagram needs at least butcount objects, each with all six keys. The first missing
            // one throws, and the panel is closed with a message.
            for (int i = 0; i < Integer.parseInt(butcount); i++) {
                JSONObject item = diagram.getJSONObject(i);
                String x = item.getString("x");
                String y = item.getString("y");
                String buttwidth = item.getString("buttwidth");
                String buttheight = item.getString("buttheight");
                String label = item.getString("label");
                String url = item.getString("url");

                // Values are kept as strings here and are parsed as floats only when each button
                // is laid out.
                definitionbuttons[0][i] = x;
                definitionbuttons[1][i] = y;
                definitionbuttons[2][i] = buttwidth;
                definitionbuttons[3][i] = buttheight;
                definitionbuttons[4][i] = label;
                definitionbuttons[5][i] = url;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Without every entry the buttons can't be placed, so the panel closes and says why.
            Help.message(this, "The theme's definition is wrong: " + e.getMessage());
            finish();
            // Returning stops onCreate from building a layout from the partly filled array.
            return;
        }

        // Root layout: the sized panel goes on top and the centred text area below it.
        layout = new LinearLayout(this);
        LinearLayout.LayoutParams frame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        layout.setLayoutParams(frame);

        // Used for the 200 ms vibration on each long press.
        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        //Width and height based on screen resolution
        float widthpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, Float.parseFloat(widthsize), getResources().getDisplayMetrics());
        // Theme sizes are in points, 1/72 inch, so the pixel count depends on screen density. For
        // example, widthsize 72 on a 320 dpi screen gives 320 px.
        float heightpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, Float.parseFloat(heightsize), getResources().getDisplayMetrics());

        // define the height and width of the main layer
        width = (int) widthpx;
        double size2 = Double.parseDouble(size);
        // Maps pixels back to theme units. Size 20 on a 400 px wide panel gives 0.05 units per
        // pixel. The width was truncated to int, so the divisor may be up to one pixel smaller
        // than widthpx.
        meritko = size2 / width;


        rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeframe = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rl.setBackgroundColor(Color.parseColor("#90C3D4"));

        // The panel takes the exact pixel size from the theme, replacing the MATCH_PARENT set
        // above.
        relativeframe.height = (int) heightpx;
        relativeframe.width = width;
        rl.setLayoutParams(relativeframe);

        // Each button shows its index and is placed by left and top margins inside the panel. The
        // definition's x and y are therefore the button's top-left corner in points.
        for (int i = 0; i < Integer.parseInt(butcount); i++) {
            Button bt = new Button(this);
            bt.setText("" + i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // Positions and sizes are converted from points the same way as the panel size.
            float xbutton = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, Float.parseFloat(definitionbuttons[0][i]), getResources().getDisplayMetrics());
            float ybutton = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, Float.parseFloat(definitionbuttons[1][i]), getResources().getDisplayMetrics());

            params.leftMargin = (int) xbutton;
            params.topMargin = (int) ybutton;

            float buttonwidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, Float.parseFloat(definitionbuttons[2][i]), getResources().getDisplayMetrics());
            float buttonheight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, Float.parseFloat(definitionbuttons[3][i]), getResources().getDisplayMetrics());
            params.width = (int) buttonwidth;
            params.height = (int) buttonheight;

            bt.setLayoutParams(params);

            bt.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Each long press vibrates, counts one press and records the top-left
                            // corner in pixels that this button captured when it was built. That
                            // corner, not the touch point, is what Vzdalenost measures from.
                            Type4.this.v.vibrate(200);
                            Buttonpress++;
                            x = xbutton;
                            y = ybutton;
                            Vzdalenost(x, y);

                            return false;
                        }
                    }
            );
            rl.addView(bt);
        }

        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setLayoutParams(llparams);

        // Shows the prompt until the first completed pair replaces it with a distance.
        tv = new TextView(this);
        tv.setText(getResources().getString(R.string.tpressButoon));
        tv.setId(1002);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvparams);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tv.setGravity(Gravity.CENTER);


        // The panel is added before the text area, so it sits at the top of the vertical root.
        layout.addView(rl);
        ll.addView(tv);
        layout.addView(ll);

        setContentView(layout);
    }

    /**
     * Takes one corner per call and relies on Buttonpress having been raised first. On 1 it keeps
     * the point as the first end. On 2 it takes the Euclidean pixel distance to the first end,
     * scales it by meritko, shows it with two decimals and the unit, and starts a new pair.
     * Example: with meritko 0.05, corners (0, 0) then (300, 400) are 500 px apart, which shows as
     * 25.00 followed by the unit. Pressing the same button twice gives 0.00. Any other count just
     * resets to 0.
     */
    public void Vzdalenost (Double a, Double b){
        if (Buttonpress == 0) {
            Buttonpress = 0;
        } else if (Buttonpress == 1) {
            x1 = a;
            y1 = b;
        } else if (Buttonpress == 2) {
            x2 = a;
            y2 = b;
            vzdalenost = meritko*Math.sqrt(Math.pow((x1-x2),2)+Math.pow((y1-y2),2));
            tv.setText(String.format("%.2f", vzdalenost) + " " + unit);
            Buttonpress = 0;
        } else {
            Buttonpress = 0;
        }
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
        outState.putSerializable("language", language);
        outState.putSerializable("size", size);
        outState.putSerializable("unit", unit);
        outState.putSerializable("definition", definition);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the speech engine created in onCreate.
        ttsVoice.shutDown();
    }
}
