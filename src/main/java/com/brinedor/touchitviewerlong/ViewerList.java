/*
 * Lists the stored forms by name and opens the chosen one in the viewer for its theme type.
 * onCreate asks the database adapter whether it holds any forms. If it does, onCreate shows the
 * list; if not, it shows a page with a message. displayListView binds a cursor from getAll to the
 * list and sets two handlers. A tap reads the whole row and starts Type3, Type4 or Type1 with the
 * row's values as string extras. A long press asks for confirmation and deletes the form by its
 * _id. The adapter holds one cursor at a time, which is closed when the list is rebuilt after a
 * deletion and in onDestroy.
 */
package com.brinedor.touchitviewerlong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class ViewerList extends Activity {

    /**
     * Log tag taken from the fully qualified class name.
     */
    private static final String TAG = ViewerList.class.getName();

    /**
     * Database access for the form check, the list query and deletion.
     */
    private DatabaseAdapter helper;
    /**
     * Holds the list's current cursor. It stays null when the check finds no forms, and onDestroy
     * relies on that null.
     */
    private SimpleCursorAdapter dataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new DatabaseAdapter(this);

        // The list layout is loaded and a cursor opened only when this check returns true.
        // Otherwise the empty layout is shown and displayListView never runs.
        boolean checkformdb = helper.checkcountformsindatabase();

        if (checkformdb) {
            setContentView(R.layout.activity_viewerlist);
            displayListView();
        } else {
            setContentView(R.layout.activity_zeroviewerlist);
            TextView tV = findViewById(R.id.tVforms);
            tV.setText("In the database did not find any form");
        }
    }

    /**
     * Builds a new adapter over a fresh cursor from getAll, attaches it to the list and sets both
     * handlers again, replacing dataAdapter. The caller must close the previous cursor, as the
     * delete handler does after calling this.
     */
    private void displayListView() {

        // The desired columns to be bound
        String[] columns = new String[]{
                "Name"
        };

        // the XML defined views which the data will be bound to
        int[] to = new int[]{
                R.id.name,
        };

        // create the adapter using the cursor pointing to the desired data
        //as well as the layout information
        dataAdapter = new SimpleCursorAdapter(this, R.layout.item_viewerlist, helper.getAll(), columns, to, 0);


        // Each row shows only the Name column, in R.id.name of item_viewerlist.
        // SimpleCursorAdapter also requires the cursor to contain an _id column. Flag 0 turns off
        // the adapter's automatic requery, so changes appear only when this method runs again.
        ListView listView = findViewById(R.id.lView);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view,
                                    int position, long id) {
                // Logs first, then reads the tapped row from the adapter's cursor, which
                // getItemAtPosition moves to that position.
                onListItemClick(view, position, id);
                // Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);

                // Get the form's fields from this row in the database.
                String name = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                // Every column below is read on each tap, whatever the theme type.
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so
                // the cursor from getAll must include all of them.
                String themeid = cursor.getString(cursor.getColumnIndexOrThrow("Themeid"));
                String uid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                String butcount = cursor.getString(cursor.getColumnIndexOrThrow("Butcount"));
                String widthsize = cursor.getString(cursor.getColumnIndexOrThrow("Widthsize"));
                String heightsize = cursor.getString(cursor.getColumnIndexOrThrow("Heightsize"));
                // Type 3
                String buttonix = cursor.getString(cursor.getColumnIndexOrThrow("Buttonix"));
                String buttoniy = cursor.getString(cursor.getColumnIndexOrThrow("Buttoniy"));
                String buttoniwidth = cursor.getString(cursor.getColumnIndexOrThrow("Buttoniwidth"));
                String buttoniheight = cursor.getString(cursor.getColumnIndexOrThrow("Buttoniheight"));

                // Read as stored and passed on unchanged to Type3.
                String buttonmutex = cursor.getString(cursor.getColumnIndexOrThrow("Buttonmutex"));
                String buttonmutey = cursor.getString(cursor.getColumnIndexOrThrow("Buttonmutey"));
                String buttonmutewidth = cursor.getString(cursor.getColumnIndexOrThrow("Buttonmutewidth"));
                String buttonmuteheight = cursor.getString(cursor.getColumnIndexOrThrow("Buttonmuteheight"));

                String descriptionbutton1 = cursor.getString(cursor.getColumnIndexOrThrow("Descriptionbutton1"));
                String button1x = cursor.getString(cursor.getColumnIndexOrThrow("Button1x"));
                String button1y = cursor.getString(cursor.getColumnIndexOrThrow("Button1y"));
                String button1width = cursor.getString(cursor.getColumnIndexOrThrow("Button1width"));
                String button1height = cursor.getString(cursor.getColumnIndexOrThrow("Button1height"));

                String descriptionbutton2 = cursor.getString(cursor.getColumnIndexOrThrow("Descriptionbutton2"));
                String button2x = cursor.getString(cursor.getColumnIndexOrThrow("Button2x"));
                String button2y = cursor.getString(cursor.getColumnIndexOrThrow("Button2y"));
                String button2width = cursor.getString(cursor.getColumnIndexOrThrow("Button2width"));
                String button2height = cursor.getString(cursor.getColumnIndexOrThrow("Button2height"));

                String descriptionbutton3 = cursor.getString(cursor.getColumnIndexOrThrow("Descriptionbutton3"));
                String button3x = cursor.getString(cursor.getColumnIndexOrThrow("Button3x"));
                String button3y = cursor.getString(cursor.getColumnIndexOrThrow("Button3y"));
                String button3width = cursor.getString(cursor.getColumnIndexOrThrow("Button3width"));
                String button3height = cursor.getString(cursor.getColumnIndexOrThrow("Button3height"));

                String descriptionbutton4 = cursor.getString(cursor.getColumnIndexOrThrow("Descriptionbutton4"));
                String button4x = cursor.getString(cursor.getColumnIndexOrThrow("Button4x"));
                String button4y = cursor.getString(cursor.getColumnIndexOrThrow("Button4y"));
                String button4width = cursor.getString(cursor.getColumnIndexOrThrow("Button4width"));
                String button4height = cursor.getString(cursor.getColumnIndexOrThrow("Button4height"));
                // Typetheme decides which viewer opens. Language, Description and Definition are
                // shared by more than one type.
                String typetheme = cursor.getString(cursor.getColumnIndexOrThrow("Typetheme"));
                String language = cursor.getString(cursor.getColumnIndexOrThrow("Language"));
                String description = cursor.getString(cursor.getColumnIndexOrThrow("Description"));
                String definition = cursor.getString(cursor.getColumnIndexOrThrow("Definition"));
                // Type 4
                String size = cursor.getString(cursor.getColumnIndexOrThrow("Size"));
                String unit = cursor.getString(cursor.getColumnIndexOrThrow("Unit"));


                // Typetheme is compared as a string. Only "3", "4" and "1" start a viewer, and for
                // any other value the tap does nothing beyond the log line.
                if (typetheme.equals("3")) {
                    Intent myIntent = new Intent(ViewerList.this, Type3.class);
                    // Each extra is a string under a lower-case key, which the started activity
                    // must read by the same name.
                    myIntent.putExtra("name", name); //Optional parameters
                    myIntent.putExtra("butcount", butcount); //Optional parameters
                    myIntent.putExtra("widthsize", widthsize); //Optional parameters
                    myIntent.putExtra("heightsize", heightsize); //Optional parameters
                    myIntent.putExtra("buttonix", buttonix); //Optional parameters
                    myIntent.putExtra("buttoniy", buttoniy); //Optional parameters
                    myIntent.putExtra("buttoniwidth", buttoniwidth); //Optional parameters
                    myIntent.putExtra("buttoniheight", buttoniheight); //Optional parameters

                    myIntent.putExtra("buttonmutex", buttonmutex); //Optional parameters
                    myIntent.putExtra("buttonmutey", buttonmutey); //Optional parameters
                    myIntent.putExtra("buttonmutewidth", buttonmutewidth); //Optional parameters
                    myIntent.putExtra("buttonmuteheight", buttonmuteheight); //Optional parameters

                    myIntent.putExtra("descriptionbutton1", descriptionbutton1); //Optional parameters
                    myIntent.putExtra("button1x", button1x); //Optional parameters
                    myIntent.putExtra("button1y", button1y); //Optional parameters
                    myIntent.putExtra("button1width", button1width); //Optional parameters
                    myIntent.putExtra("button1height", button1height); //Optional parameters

                    myIntent.putExtra("descriptionbutton2", descriptionbutton2); //Optional parameters
                    myIntent.putExtra("button2x", button2x); //Optional parameters
                    myIntent.putExtra("button2y", button2y); //Optional parameters
                    myIntent.putExtra("button2width", button2width); //Optional parameters
                    myIntent.putExtra("button2height", button2height); //Optional parameters

                    myIntent.putExtra("descriptionbutton3", descriptionbutton3); //Optional parameters
                    myIntent.putExtra("button3x", button3x); //Optional parameters
                    myIntent.putExtra("button3y", button3y); //Optional parameters
                    myIntent.putExtra("button3width", button3width); //Optional parameters
                    myIntent.putExtra("button3height", button3height); //Optional parameters

                    myIntent.putExtra("descriptionbutton4", descriptionbutton4); //Optional parameters
                    myIntent.putExtra("button4x", button4x); //Optional parameters
                    myIntent.putExtra("button4y", button4y); //Optional parameters
                    myIntent.putExtra("button4width", button4width); //Optional parameters
                    myIntent.putExtra("button4height", button4height); //Optional parameters
                    myIntent.putExtra("language", language); //Optional parameters
                    myIntent.putExtra("description", description); //Optional parameters
                    myIntent.putExtra("definition", definition); //Optional parameters
                    ViewerList.this.startActivity(myIntent);
                } else if (typetheme.equals("4")) {
                    // Type4 is sent the six shared fields and its size and unit. The Type 3 button
                    // columns go to Type3 alone.
                    Intent myIntent = new Intent(ViewerList.this, Type4.class);
                    // These are the keys that Type4 reads in onCreate and saves again on
                    // recreation. Its size and unit set the distance scale and the label after the
                    // number.
                    myIntent.putExtra("name", name); //Optional parameters
                    myIntent.putExtra("butcount", butcount); //Optional parameters
                    myIntent.putExtra("widthsize", widthsize); //Optional parameters
                    myIntent.putExtra("heightsize", heightsize); //Optional parameters
                    myIntent.putExtra("language", language); //Optional parameters
                    myIntent.putExtra("definition", definition); //Optional parameters
                    myIntent.putExtra("size", size); //Optional parameters
                    myIntent.putExtra("unit", unit); //Optional parameters
                    ViewerList.this.startActivity(myIntent);
                } else if (typetheme.equals("1")) {
                    // Type1 gets only the six fields shared by all types.
                    Intent myIntent = new Intent(ViewerList.this, Type1.class);

                    myIntent.putExtra("name", name); //Optional parameters
                    myIntent.putExtra("butcount", butcount); //Optional parameters
                    myIntent.putExtra("widthsize", widthsize); //Optional parameters
                    myIntent.putExtra("heightsize", heightsize); //Optional parameters
                    myIntent.putExtra("language", language); //Optional parameters
                    myIntent.putExtra("definition", definition); //Optional parameters
                    ViewerList.this.startActivity(myIntent);
                }
            }

            // Logs the tapped row's id. For a cursor adapter the list passes the value of the _id
            // column.
            protected void onListItemClick(View v, int pos, long id) {
                Log.i(TAG, "onListItemClick id=" + id);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> listView, View view,
                                           int position, long id) {
                // Reads the pressed row the same way a tap does. Only _id, for the delete, and
                // Name, for the prompt, are needed.
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);

                final String uid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                final String originalname = cursor.getString(cursor.getColumnIndexOrThrow("Name"));

                AlertDialog.Builder adb = new AlertDialog.Builder(ViewerList.this);
                adb.setTitle("Delete?");
                adb.setMessage("Are you sure? You want to delete word: " + originalname + ".");
                // A null listener makes Cancel only close the dialog.
                adb.setNegativeButton("Cancel", null);
                adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by _id, not by list position. The rebuild in displayListView
                        // queries again, so the list reflects the deletion, and the old cursor
                        // is closed.
                        Cursor old = dataAdapter.getCursor();
                        helper.remove(uid);
                        dataAdapter.notifyDataSetChanged();
                        // displayListView replaces dataAdapter, so the old cursor has to be
                        // fetched before this call. It is closed only after the list holds the new
                        // one.
                        displayListView();
                        old.close();
                    }
                });
                adb.show();

                // Returning true consumes the long press, so the tap handler does not also open
                // the form while the dialog is showing.
                return onLongListItemClick(view, position, id);
            }

            protected boolean onLongListItemClick(View v, int pos, long id) {
                Log.i(TAG, "onLongListItemClick id=" + id);
                // Always true, so every long press is treated as handled.
                return true;
            }
        });
    }

    // Closes the list's cursor. With no forms stored there is no list and no cursor.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataAdapter != null) {
            dataAdapter.getCursor().close();
        }
    }
}
