/*
 * Shows the given text as a long toast on the given context.
 */
package com.brinedor.touchitviewerlong;

import android.content.Context;
import android.widget.Toast;

public class Help {

    public static void message(Context context, String message) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
