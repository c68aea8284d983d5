/*
 * Shows a touch panel sized in millimetres, with one button per entry of a JSON definition plus
 * six control buttons, and speaks texts through TTS_voice when buttons are pressed. onCreate reads
 * its layout numbers either from intent extras or from the bundle that onSaveInstanceState writes.
 * It then parses the definition into the points and descriptionbutt tables and builds the views.
 * Long-pressing control buttons 0 to 4 sets statusApp, and each entry button's long-press handler
 * reads statusApp to pick what to speak: label1, label2 or label3, or in mode 4 the description
 * stored for an ordered pair of entries. Speech is queued from Timer threads 200 ms after the
 * press, and each pressed button is disabled for 1500 ms.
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

/******************************************************************************************
 *                                                                                        *
 *                                                                                        *
 *                                                                                        *
 *                                      TYPE 3                                            *
 *                                                                                        *
 *                                                                                        *
 *                                                                                        *
 ******************************************************************************************/

public class Type3 extends Activity {

    /**
     * Each String field from here to button4height arrives as an intent extra, and
     * onSaveInstanceState saves it under its own name. The position and size fields are millimetre
     * values held as decimal text and parsed later with Float.parseFloat. The x and y values give
     * the centre of a button, not its corner.
     */
    String name;
    String description;
    String butcount;
    String widthsize;
    String heightsize;
    String buttonix;
    String buttoniy;
    String buttoniwidth;
    String buttoniheight;
    String buttonmutex;
    String buttonmutey;
    String buttonmutewidth;
    String buttonmuteheight;
    String button1x;
    String button1y;
    String button1width;
    String button1height;
    /**
     * Spoken when control button 1 is long-pressed; descriptionbutton2 to descriptionbutton4 do
     * the same for buttons 2 to 4.
     */
    String descriptionbutton1;
    String button2x;
    String button2y;
    String button2width;
    String button2height;


    String button3x;
    String button3y;
    String button3width;
    String button3height;
    String descriptionbutton2;
    String button4x;
    String button4y;
    String button4width;
    String button4height;
    String descriptionbutton3;
    String descriptionbutton4;
    String language;
    String lan = "UK";

    /**
     * Pixel width of the button panel, converted from widthsize in onCreate.
     */
    int width;
    Vibrator v;
    String definition;
    /**
     * Bottom text line; each entry button writes its label1 here on a long press, whatever the
     * mode.
     */
    TextView tv;
    double x, y;

    /**
     * Mode set by the last long-pressed control button, from 0 to 4. Entry buttons speak label1,
     * label2 or label3 in modes 1 to 3, the pair description in mode 4, and nothing in mode 0,
     * which is also the starting value.
     */
    int statusApp = 0;
    /**
     * Either 0 or 1 in mode 4: 1 means a first entry has been pressed and its id is waiting in
     * firstPress for the second press. Every control button resets it to 0, which drops a pending
     * first press.
     */
    int pressButton = 0;

    int lancode = 3;
    TTS_voice ttsVoice = null;
    /**
     * Id of the first entry of a pair in mode 4; it is used as the row index into descriptionbutt.
     */
    int firstPress;
    LinearLayout layout;

    int Buttonpress = 0;
    double vzdalenost = 0;
    double x1, y1, x2, y2;

    double meritko = 0;
    String lanname;
    /**
     * Panel that holds all the buttons; it must exist before createButton runs, because
     * createButton adds each button to it.
     */
    RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);



/******************************************************************************************
 *                                                                                        *
 *                                       GET VALUES FROM INTENT EXTRAS                    *
 *                                                                                        *
 ******************************************************************************************/

        if (savedInstanceState == null) {
            // A null savedInstanceState means a first start, so the values come from the launching
            // intent.
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                // With no extras every field stays null; Integer.parseInt(butcount) below then
                // throws NumberFormatException, so this screen needs its extras to start.
                name = null;
                description = null;
                butcount = null;
                widthsize = null;
                heightsize = null;
                buttonix =null;
                buttoniy = null;
                buttoniwidth = null;
                buttoniheight = null;
                buttonmutex = null;
                buttonmutey = null;
                buttonmutewidth = null;
                buttonmuteheight = null;
                descriptionbutton1 = null;
                button1x = null;
                button1y = null;
                button1width = null;
                button1height = null;
                descriptionbutton2 = null;
                button2x = null;
                button2y = null;
                button2width = null;
                button2height = null;
                descriptionbutton3 = null;
                button3x = null;
                button3y = null;
                button3width = null;
                button3height = null;
                descriptionbutton4 = null;
                button4x = null;
                button4y = null;
                button4width = null;
                button4height = null;
                language = null;
                definition = null;
            } else {



                // Bundle.getString returns null for any key the caller did not put, so each
                // missing value turns up later as a failed parse rather than here.
                name =  extras.getString("name");
                description =  extras.getString("description");
                butcount =  extras.getString("butcount");
                widthsize =  extras.getString("widthsize");
                heightsize =  extras.getString("heightsize");
                buttonix =  extras.getString("buttonix");
                buttoniy =  extras.getString("buttoniy");
                buttoniwidth =  extras.getString("buttoniwidth");
                buttoniheight =  extras.getString("buttoniheight");
                buttonmutex =  extras.getString("buttonmutex");
                buttonmutey =  extras.getString("buttonmutey");
                buttonmutewidth =  extras.getString("buttonmutewidth");
                buttonmuteheight =  extras.getString("buttonmuteheight");
                descriptionbutton1 =  extras.getString("descriptionbutton1");
                button1x =  extras.getString("button1x");
                button1y =  extras.getString("button1y");
                button1width =  extras.getString("button1width");
                button1height =  extras.getString("button1height");
                descriptionbutton2 =  extras.getString("descriptionbutton2");
                button2x =  extras.getString("button2x");
                button2y =  extras.getString("button2y");
                button2width =  extras.getString("button2width");
                button2height =  extras.getString("button2height");
                descriptionbutton3 =  extras.getString("descriptionbutton3");
                button3x =  extras.getString("button3x");
                button3y =  extras.getString("button3y");
                button3width =  extras.getString("button3width");
                button3height =  extras.getString("button3height");
                descriptionbutton4 =  extras.getString("descriptionbutton4");
                button4x =  extras.getString("button4x");
                button4y =  extras.getString("button4y");
                button4width =  extras.getString("button4width");
                button4height =  extras.getString("button4height");

                language =  extras.getString("language");



                definition =  extras.getString("definition");

            }
        } else {

            // On recreation the values come back from the bundle written by onSaveInstanceState,
            // under the same keys, and are cast back to String.
            name =(String) savedInstanceState.getSerializable("name");
            description =(String) savedInstanceState.getSerializable("description");
            butcount =(String) savedInstanceState.getSerializable("butcount");
            widthsize =(String) savedInstanceState.getSerializable("widthsize");
            heightsize =(String) savedInstanceState.getSerializable("heightsize");
            buttonix =(String) savedInstanceState.getSerializable("buttonix");
            buttoniy =(String) savedInstanceState.getSerializable("buttoniy");
            buttoniwidth =(String) savedInstanceState.getSerializable("buttoniwidth");
            buttoniheight =(String) savedInstanceState.getSerializable("buttoniheight");
            buttonmutex =(String) savedInstanceState.getSerializable("buttonmutex");
            buttonmutey =(String) savedInstanceState.getSerializable("buttonmutey");
            buttonmutewidth =(String) savedInstanceState.getSerializable("buttonmutewidth");
            buttonmuteheight =(String) savedInstanceState.getSerializable("buttonmuteheight");
            descriptionbutton1 =(String) savedInstanceState.getSerializable("descriptionbutton1");
            button1x =(String) savedInstanceState.getSerializable("button1x");
            button1y =(String) savedInstanceState.getSerializable("button1y");
            button1width =(String) savedInstanceState.getSerializable("button1width");
            button1height =(String) savedInstanceState.getSerializable("button1height");
            descriptionbutton2 =(String) savedInstanceState.getSerializable("descriptionbutton2");
            button2x =(String) savedInstanceState.getSerializable("button2x");
            button2y =(String) savedInstanceState.getSerializable("button2y");
            button2width =(String) savedInstanceState.getSerializable("button2width");
            button2height =(String) savedInstanceState.getSerializable("button2height");
            descriptionbutton3 =(String) savedInstanceState.getSerializable("descriptionbutton3");
            button3x =(String) savedInstanceState.getSerializable("button3x");
            button3y =(String) savedInstanceState.getSerializable("button3y");
            button3width =(String) savedInstanceState.getSerializable("button3width");
            button3height =(String) savedInstanceState.getSerializable("button3height");
            descriptionbutton4 =(String) savedInstanceState.getSerializable("descriptionbutton4");
            button4x =(String) savedInstanceState.getSerializable("button4x");
            button4y =(String) savedInstanceState.getSerializable("button4y");
            button4width =(String) savedInstanceState.getSerializable("button4width");
            button4height =(String) savedInstanceState.getSerializable("button4height");
            language =(String) savedInstanceState.getSerializable("language");
            definition =(String) savedInstanceState.getSerializable("definition");
        }

        // onDestroy shuts this voice down, including after the early finish() on a bad definition.
        ttsVoice = new TTS_voice();
        ttsVoice.init(this);

/******************************************************************************************
 *                                                                                        *
 *                                       PARSER VALU FROM JSON                            *
 *                                                                                        *
 ******************************************************************************************/

        String[][] points;
        // Rows hold, per entry: 0 x, 1 y, 2 width, 3 height, 4 label1, 5 url, 6 label2, 7 label3,
        // 8 description, 9 id. Columns are entry positions from 0 to butcount-1, so the last
        // column stays null.
        points = new String[10][Integer.parseInt(butcount)+1];

        String[][] descriptionbutt;
        // Text spoken for an ordered pair in mode 4, looked up as descriptionbutt[first id][second
        // id]. Row and column 0 are never filled; rows are written at position i+1, so a lookup
        // finds its text when the entry at position i carries id i+1.
        descriptionbutt = new String[Integer.parseInt(butcount)+1][Integer.parseInt(butcount)+1];


        try {

            // The field definition is read here, before the local JSONArray of the same name
            // declared on the next line hides it for the rest of the block.
            JSONObject json = new JSONObject(definition);

            JSONArray definition = json.getJSONArray("definition");

            // Only the first butcount entries are read. If the array is shorter, getJSONObject
            // throws JSONException and control goes to the catch below.
            for (int i = 0; i < Integer.parseInt(butcount); i++) {
                JSONObject def = definition.getJSONObject(i);

                int id = def.getInt("id");

                String x = def.getString("x");
                System.out.println("X - " +x);
                String y = def.getString("y");
                String buttwidth  = def.getString("buttwidth");
                String buttheight = def.getString("buttheight");
                String url = def.getString("url");
                String label1 = def.getString("label1");
                String label2 = def.getString("label2");
                String label3 = def.getString("label3");

                // For each partner d from 1 to butcount, a key "descriptionbutton"+d wins over a
                // shared "descriptionbutton", and "" is stored if neither exists. Example with
                // butcount 3, where entry 0 has descriptionbutton2 "A" and descriptionbutton "B":
                // row 1 becomes [null, "B", "A", "B"].
                for (int d = 1; d < Integer.parseInt(butcount) +1; d++) {



                    if (def.has("descriptionbutton"+d)) {
                        descriptionbutt[i+1][d] = def.getString("descriptionbutton"+d);
                        System.out.println("1Description Button  - " +i+"1 - " +d+ " - " +def.getString("descriptionbutton"+d));
                    }
                    else if (def.has("descriptionbutton")) {
                        descriptionbutt[i+1][d] = def.getString("descriptionbutton");
                        System.out.println("2Description Button  - " +i+"1 - " +d+ " - " +def.getString("descriptionbutton"));
                    }
                    else {
                        descriptionbutt[i+1][d] = "";
                    }
                }



                // Fills column i, the entry's position in the array, while its descriptionbutt row
                // is i+1.
                points[0][i] = x;
                points[1][i] = y;
                points[2][i] = buttwidth;
                points[3][i] = buttheight;
                points[4][i] = label1;
                points[5][i] = url;
                points[6][i] = label2;
                points[7][i] = label3;
                // String.valueOf gives the text "null" when description is null.
                points[8][i] = String.valueOf(description);
                points[9][i] = String.valueOf(id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Without every entry the buttons can't be placed, so the panel closes and says why.
            Help.message(this, "The theme's definition is wrong: " + e.getMessage());
            finish();
            return;
        }


/******************************************************************************************
 *                                                                                        *
 *                                       CREATING MAIN VIEW                               *
 *                                                                                        *
 ******************************************************************************************/

        layout = new LinearLayout(this);
        // The outer layout is vertical: the button panel sits on top and the text area below it.
        LinearLayout.LayoutParams frame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        layout.setLayoutParams(frame);

        // Each long press vibrates for 200 ms.
        v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);



        // widthsize and heightsize are millimetres. The result is value * xdpi / 25.4, and xdpi is
        // used for heights as well. At xdpi 254, 80 mm gives 800 px.
        float widthpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(widthsize),getResources().getDisplayMetrics());
        float heightpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(heightsize),getResources().getDisplayMetrics());

        // Truncation drops any fraction of a pixel; 80.5 mm at xdpi 254 gives 805.
        width = (int)widthpx;


        rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeframe = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The panel is given its own colour, which marks the touch area against the white
        // background of the outer layout.
        rl.setBackgroundColor(Color.parseColor("#90C3D4"));
        relativeframe.height = (int)heightpx;
        relativeframe.width = width;
        rl.setLayoutParams(relativeframe);

/******************************************************************************************
 *                                                                                        *
 *                                       BUTTONS                                          *
 *                                                                                        *
 ******************************************************************************************/

        createButton(buttonix,buttoniy,buttoniwidth,buttoniheight, "0",description);
        createButton(button1x,button1y,button1width,button1height, "1",descriptionbutton1);
        createButton(button2x,button2y,button2width,button2height, "2",descriptionbutton2);
        createButton(button3x,button3y,button3width,button3height, "3",descriptionbutton3);
        createButton(button4x,button4y,button4width,button4height, "4",descriptionbutton4);
        createButton(buttonmutex,buttonmutey,buttonmutewidth,buttonmuteheight, "6"," ");




        // One button per definition entry. Its label is the entry's id, and its position and size
        // come from columns 0 to 3 of points.
        for (int i = 0; i < Integer.parseInt(butcount); i++) {

            Button bt = new Button(this);

            // The listener built inside the loop needs a final copy of the loop index, so it reads
            // its own entry's column.
            final int finalI = i;
            bt.setText(points[9][finalI]);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            float xbutton = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(points[0][i]),getResources().getDisplayMetrics());
            float ybutton = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(points[1][i]),getResources().getDisplayMetrics());
            float buttonwidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(points[2][i]),getResources().getDisplayMetrics());
            float buttonheight= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(points[3][i]),getResources().getDisplayMetrics());



            // The margins place the top-left corner so that the button's centre lands on (x, y).
            // At xdpi 254, x = 20 mm and width = 10 mm give 200 px and 100 px, so leftMargin = 200
            // - 50 = 150.
            params.leftMargin = ((int) xbutton) - ((int)(buttonwidth /2)) ;
            params.topMargin = ((int) ybutton)  - ((int)(buttonheight /2));
            params.width = (int)buttonwidth;
            params.height = (int)buttonheight;

            bt.setLayoutParams(params);



            bt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view) {
                    tv.setText(points[4][finalI]);
                    v.vibrate(200);
                    // The button is disabled at once; the thread below re-enables it after 1500
                    // ms, so repeated long presses within that time are ignored.
                    bt.setEnabled(false);

                        if(statusApp == 1) {
                            // java.util.Timer runs the task on its own background thread after 200
                            // ms, so initQueue is called off the UI thread.
                            new java.util.Timer().schedule(
                                    new java.util.TimerTask() {
                                        @Override
                                        public void run() {

                                            ttsVoice.initQueue(points[4][finalI]);
                                        }
                                    },
                                    200);
                        }
                        if(statusApp == 2) {
                            new java.util.Timer().schedule(
                                    new java.util.TimerTask() {
                                        @Override
                                        public void run() {

                                            ttsVoice.initQueue(points[6][finalI]);
                                        }
                                    },
                                    200);
                        }
                        if(statusApp == 3) {
                            new java.util.Timer().schedule(
                                    new java.util.TimerTask() {
                                        @Override
                                        public void run() {

                                            ttsVoice.initQueue(points[7][finalI]);
                                        }
                                    },
                                    200);
                        }
                        // Mode 4 takes two long presses. The first stores the entry's id, and the
                        // second speaks descriptionbutt[first id][second id]. Pressing id 2 and
                        // then id 3 speaks row 2, column 3, and pressing the same button twice
                        // reads the diagonal.
                        if(statusApp == 4) {
                                System.out.println("PRESBUTTON - " +pressButton);


                                if( pressButton == 0) {

                                    pressButton++;
                                    firstPress = Integer.parseInt(points[9][finalI]) ;

                                    System.out.println("FirstPress - " + firstPress + " finalI" + finalI);
                                } else {
                                    System.out.println("FirstPress - " + firstPress + " finalI" + finalI);

                                    // Resetting before the timer fires lets the next press start a
                                    // new pair straight away.
                                    pressButton = 0;
                                    // The timer reads this copy, so a new first press can't change it.
                                    final int first = firstPress;
                                    new java.util.Timer().schedule(
                                            new java.util.TimerTask() {
                                                @Override
                                                public void run() {


                                                    System.out.println("1 - " +first+ " 2 - " +Integer.parseInt(points[9][finalI]));
                                                    System.out.println("Popisek - " + descriptionbutt[first][Integer.parseInt(points[9][finalI])]);
                                                    // The second id comes from this button's own column
                                                    // 9. An id above butcount would fall outside the
                                                    // array and throw on the timer thread.
                                                    ttsVoice.initQueue(descriptionbutt[first][Integer.parseInt(points[9][finalI])]);
                                                }
                                            },
                                            200);
                                    }


                        }




                    // The sleep runs on a separate thread so the UI thread is not blocked; the
                    // re-enable is posted back with runOnUiThread because views may only be
                    // changed on the UI thread.
                    Thread thread = new Thread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    bt.setEnabled(true);
                                }
                            });
                        }
                    });

                    thread.start();
                    // Returning false leaves the long press marked as not consumed.
                    return false;
                }
            });



            rl.addView(bt);
        }



/******************************************************************************************
 *                                                                                        *
 *                                       TEXTVIEW                                          *
 *                                                                                        *
 ******************************************************************************************/

        LinearLayout ll = new LinearLayout(this);
        // The text area fills all height left below the panel and centres tv in it.
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);




        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setLayoutParams(llparams);
        tv = new TextView(this);
        // Starting text comes from the string resource tpressButoon until the first entry is
        // long-pressed.
        tv.setText(getResources().getString(R.string.tpressButoon));
        tv.setId(1002);

        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvparams);
        tv.setTextColor(Color.parseColor("#000000"));
        // Text size is in scaled pixels, so it follows the user's font-size setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

        tv.setGravity(Gravity.CENTER);



        // Adding rl before ll puts the panel at the top; ll's MATCH_PARENT height then takes the
        // space that remains.
        layout.addView(rl);

        ll.addView(tv);
        layout.addView(ll);

        setContentView(layout);
    }

    /**
     * Adds one control button to rl. Its label is status, shown in red, and it is centred on
     * (buttonx, buttony) in millimetres with the same margin arithmetic as the entry buttons. The
     * button speaks buttondescription after 200 ms and is disabled for 1500 ms. The values passed
     * in are parsed with Float.parseFloat, so a null or non-numeric value throws here.
     */
    public void createButton(final String buttonx, final String buttony, final String buttonw, final String buttonh, final String status, final String buttondescription) {

        // Final so that the listeners and the re-enable thread below can reach it.
        final Button bt = new Button(this);
        bt.setText(status);
        bt.setTextColor(Color.parseColor("#ff0000"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        float xbutton = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(buttonx),getResources().getDisplayMetrics());
        float ybutton = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(buttony),getResources().getDisplayMetrics());
        float buttonwidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(buttonw),getResources().getDisplayMetrics());
        float buttonheight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,Float.parseFloat(buttonh),getResources().getDisplayMetrics());


        params.leftMargin = ((int) xbutton) - ((int)(buttonwidth /2)) ;
        params.topMargin = ((int) ybutton)  - ((int)(buttonheight /2));
        params.width = (int)buttonwidth;
        params.height = (int)buttonheight;

        bt.setLayoutParams(params);




        // The comparison is by reference; it matches because every caller passes the literal "6",
        // and Java interns equal string literals into one object.
        if (status == "6") {
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v.vibrate(200);
                    // A click on button 6 also clears any first press still waiting for its pair
                    // in mode 4.
                    pressButton = 0;
                    new java.util.Timer().schedule(
                            new java.util.TimerTask() {
                                @Override
                                public void run() {

                                    ttsVoice.initQueue(buttondescription);
                                    System.out.println("STATUS - " + status + ", Description - " + buttondescription);
                                }
                            },
                            200);

                    bt.setEnabled(false);

                    Thread thread = new Thread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    bt.setEnabled(true);
                                }
                            });
                        }
                    });

                    thread.start();
                }
            });
        }
        else {
            bt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    v.vibrate(200);
                    // A long press on any control button also cancels a first press still waiting
                    // for its pair in mode 4.
                    pressButton = 0;
                    new java.util.Timer().schedule(
                            new java.util.TimerTask() {
                                @Override
                                public void run() {

                                    ttsVoice.initQueue(buttondescription);
                                    System.out.println("STATUS - " + status + ", Description - " + buttondescription);
                                }
                            },
                            200);


                    // These are the labels of every caller except "6", which takes the other
                    // branch, so statusApp only ever becomes 0 to 4. The checks compare
                    // references, like the one above.
                    if (status == "0" || status == "1" || status == "2" || status == "3" || status == "4") {
                        statusApp = Integer.parseInt(status);
                    }

                    // As with the entry buttons, this button stays disabled for 1500 ms, and the
                    // thread below turns it back on through runOnUiThread.
                    bt.setEnabled(false);

                    Thread thread = new Thread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    bt.setEnabled(true);
                                }
                            });
                        }
                    });

                    thread.start();
                    // The long press is not marked as consumed here either.
                    return false;
                }
            });
        }

        rl.addView(bt);
    }


    /**
     * Saves the values that onCreate reads back after a recreation, under the same keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("name", name);
        outState.putSerializable("description", description);
        outState.putSerializable("butcount", butcount);
        outState.putSerializable("widthsize", widthsize);
        outState.putSerializable("heightsize", heightsize);
        outState.putSerializable("buttonix", buttonix);
        outState.putSerializable("buttoniy", buttoniy);
        outState.putSerializable("buttoniwidth", buttoniwidth);
        outState.putSerializable("buttoniheight", buttoniheight);
        outState.putSerializable("buttonmutex", buttonmutex);
        outState.putSerializable("buttonmutey", buttonmutey);
        outState.putSerializable("buttonmutewidth", buttonmutewidth);
        outState.putSerializable("buttonmuteheight", buttonmuteheight);
        outState.putSerializable("descriptionbutton1", descriptionbutton1);
        outState.putSerializable("button1x", button1x);
        outState.putSerializable("button1y", button1y);
        outState.putSerializable("button1width", button1width);
        outState.putSerializable("button1height", button1height);
        outState.putSerializable("descriptionbutton2", descriptionbutton2);
        outState.putSerializable("button2x", button2x);
        outState.putSerializable("button2y", button2y);
        outState.putSerializable("button2width", button2width);
        outState.putSerializable("button2height", button2height);
        outState.putSerializable("descriptionbutton3", descriptionbutton3);
        outState.putSerializable("button3x", button3x);
        outState.putSerializable("button3y", button3y);
        outState.putSerializable("button3width", button3width);
        outState.putSerializable("button3height", button3height);
        outState.putSerializable("descriptionbutton4", descriptionbutton4);
        outState.putSerializable("button4x", button4x);
        outState.putSerializable("button4y", button4y);
        outState.putSerializable("button4width", button4width);
        outState.putSerializable("button4height", button4height);
        outState.putSerializable("language", language);
        outState.putSerializable("definition", definition);
    }

    @Override
    protected void onStart()
    {
        super.onStart();



    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ends the speech engine created in onCreate; onCreate creates it before any step that can
        // finish the activity, so it is never null here.
        ttsVoice.shutDown();
    }
}
