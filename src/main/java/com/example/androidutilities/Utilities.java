package com.example.androidutilities;

import android.content.Context;
import android.widget.Toast;

public class Utilities {

    public Utilities() {
    }

    /**
     * type is passed straight to Toast as its duration, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String mess, int type) {
        Toast.makeText(context, mess, type).show();
    }
}
