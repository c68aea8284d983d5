/*
 * Reads one theme from a parsed JSON object, checks that the fields its type needs are present,
 * and writes it as a row through DatabaseAdapter. Every theme needs id, name, widthsize,
 * heightsize, type, buttoncount and definition. Types above 1 also need the description, the
 * language, the Buttoni and Buttonmute rectangles and four described buttons. Type 4 adds size and
 * unit. The definition array is stored re-wrapped as a {"definition": [...]} string, the shape
 * Type1 parses back. The static parsejson is a separate helper that flattens nested objects into a
 * map; parse does not call it.
 */
package com.brinedor.touchitviewerlong;

import android.app.Activity;
import android.content.Intent;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one theme JSON object into a themes row, reports the result in a toast, then opens
 * MainMenu.
 */
public class ThemeJson {
    /**
     * Serves as the Context for the database and the toasts and also starts MainMenu, so it has to
     * be an Activity.
     */
    Activity context;
    /**
     * Replaced by a new adapter on each parse call.
     */
    DatabaseAdapter helper;

    ThemeJson(Activity context) {
        this.context = context;
    }

    /**
     * Copies every non-object value of responseObject into map. It descends into nested objects so
     * their keys land in the same flat map; the key that holds a nested object is not stored
     * itself. A later key replaces an earlier one with the same name at any depth. Example:
     * {"a":{"b":"x"},"c":"y"} yields b=x and c=y. The passed map is filled in place and also
     * returned.
     */
    public static Map<String, String> parsejson(JSONObject responseObject, Map<String, String> map) throws JSONException {
        Iterator<String> keys = responseObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = null;
            try {
                // getJSONObject throws when the value is not an object, and the catch turns that
                // into the leaf case.
                JSONObject inObject = responseObject.getJSONObject(key);
                parsejson(inObject, map);
            } catch (Exception e) {
                // A JSONException thrown here is not caught and leaves the map partly filled.
                value = responseObject.getString(key);
            }
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A missing or mistyped required field throws JSONException. In that case nothing is
     * inserted, the failure toast appears and MainMenu is not started.
     */
    public void parse(JSONObject responseObject) {

        String Themeid = null;
        String name = null;
        String description = "";
        String language = "";
        String descriptionbutton1 = "";
        String descriptionbutton2 = "";
        String descriptionbutton3 = "";
        String descriptionbutton4 = "";
        String unit = "";


        Double width = null;
        Double height = null;
        Double Buttonix = null;
        Double Buttoniy = null;
        Double Buttoniwidth = null;
        Double Buttoniheight = null;
        Double Buttonmutex = null;
        Double Buttonmutey = null;
        Double Buttonmutewidth = null;
        Double Buttonmuteheight = null;
        Double button1x = null;
        Double button1y = null;
        Double button1width = null;
        Double button1height = null;
        Double button2x = null;
        Double button2y = null;
        Double button2width = null;
        Double button2height = null;
        Double button3x = null;
        Double button3y = null;
        Double button3width = null;
        Double button3height = null;
        Double button4x = null;
        Double button4y = null;
        Double button4width = null;
        Double button4height = null;
        // Only type 4 sets size and unit, so a type 3 row stores NULL for size and an empty unit.
        Double size = null;
        int buttoncount;
        JSONArray def;


        try {
            Themeid=responseObject.getString("id");
            name=responseObject.getString("name");
            width=responseObject.getDouble("widthsize");
            height=responseObject.getDouble("heightsize");
            int typetheme = responseObject.getInt("type");
            // Any type above 1, including 2 and values above 4, must carry all of these keys, even
            // when its row is never stored.
            if (typetheme > 1) {
                description=responseObject.getString("description");
                language=responseObject.getString("language");
                Buttonix=responseObject.getDouble("buttonix");
                Buttoniy=responseObject.getDouble("buttoniy");
                Buttoniwidth=responseObject.getDouble("buttoniwidth");
                Buttoniheight=responseObject.getDouble("buttoniheight");
                Buttonmutex=responseObject.getDouble("buttonmutex");
                Buttonmutey=responseObject.getDouble("buttonmutey");
                Buttonmutewidth=responseObject.getDouble("buttonmutewidth");
                Buttonmuteheight=responseObject.getDouble("buttonmuteheight");
                descriptionbutton1=responseObject.getString("descriptionbutton1");
                button1x=responseObject.getDouble("button1x");
                button1y=responseObject.getDouble("button1y");
                button1width=responseObject.getDouble("button1width");
                button1height=responseObject.getDouble("button1height");
                descriptionbutton2=responseObject.getString("descriptionbutton2");
                button2x=responseObject.getDouble("button2x");
                button2y=responseObject.getDouble("button2y");
                button2width=responseObject.getDouble("button2width");
                button2height=responseObject.getDouble("button2height");
                descriptionbutton3=responseObject.getString("descriptionbutton3");
                button3x=responseObject.getDouble("button3x");
                button3y=responseObject.getDouble("button3y");
                button3width=responseObject.getDouble("button3width");
                button3height=responseObject.getDouble("button3height");
                descriptionbutton4=responseObject.getString("descriptionbutton4");
                button4x=responseObject.getDouble("button4x");
                button4y=responseObject.getDouble("button4y");
                button4width=responseObject.getDouble("button4width");
                button4height=responseObject.getDouble("button4height");
            }
            // Type 4 also needs the panel's real width and its unit, for the measured distances.
            if (typetheme == 4) {
                size=responseObject.getDouble("size");
                unit=responseObject.getString("unit");
            }
            buttoncount=responseObject.getInt("buttoncount");
            // Only the array's presence is checked here. If it has fewer entries than buttoncount,
            // the import still passes, and the shortfall is caught later when Type1 reads the
            // entries.
            def=responseObject.getJSONArray("definition");
            // Rebuilds the object shape that Type1 expects, because it parses the stored text with
            // new JSONObject and then calls getJSONArray("definition"). Example: [{...},{...}] is
            // stored as {"definition":[{...},{...}]}.
            JSONObject wrapper = new JSONObject();
            wrapper.put("definition", def);
            String json = wrapper.toString();

            long rowId = -1;
            // Created only after every required field has been read, so a JSONException never
            // opens the database.
            helper = new DatabaseAdapter(context);
            // Only types 1, 3 and 4 are inserted. Any other type leaves rowId at -1 and produces the
            // failure toast, even though type 2 data was fully parsed above.
            if (typetheme == 3 || typetheme == 4) {
                rowId = helper.insertData(Themeid,
                        name,
                        description,
                        typetheme,
                        language,
                        width,
                        height,
                        Buttonix,
                        Buttoniy,
                        Buttoniwidth,
                        Buttoniheight,
                        Buttonmutex,
                        Buttonmutey,
                        Buttonmutewidth,
                        Buttonmuteheight,
                        descriptionbutton1, button1x, button1y, button1width, button1height,
                        descriptionbutton2, button2x, button2y, button2width, button2height,
                        descriptionbutton3, button3x, button3y, button3width, button3height,
                        descriptionbutton4, button4x, button4y, button4width, button4height,
                        buttoncount, json, size, unit);
            } else if (typetheme == 1) {
                // Type 1 JSON carries no rectangles, descriptions, size or unit. Its row gets 1.0
                // for every coordinate, every button size and the size, and empty strings for all
                // texts, so none of these columns is NULL.
                rowId = helper.insertData(Themeid,
                        name,
                        "",
                        typetheme,
                        "",
                        width,
                        height,
                        1.0,
                        1.0,
                        1.0,
                        1.0,
                        1.0,
                        1.0,
                        1.0,
                        1.0,
                        "",
                        1.0, 1.0, 1.0, 1.0,
                        "",
                        1.0, 1.0, 1.0, 1.0,
                        "",
                        1.0, 1.0, 1.0, 1.0,
                        "",
                        1.0, 1.0, 1.0, 1.0,
                        buttoncount, json, 1.0, "");

            }

            // rowId is the new row id. -1 means either the insert failed or the type was not stored.
            if (rowId < 0) {
                Help.message(context, "Unsuccessful, something is wrong!");
            } else {
                Help.message(context, "Successfully inserted theme");
            }

            // MainMenu opens after every parsed theme, whether the insert succeeded or not.
            Intent main = new Intent(context, MainMenu.class);
            // MainMenu is pushed on top of the current stack; the activity that called parse is
            // not finished here.
            context.startActivity(main);
        } catch (JSONException e) {
            // Only JSONException is caught. An error raised while opening the database reaches the
            // caller, while a rejected insert only returns -1.
            e.printStackTrace();
            Help.message(context, "Unsuccessful, something is wrong!");
        }


    }
}
