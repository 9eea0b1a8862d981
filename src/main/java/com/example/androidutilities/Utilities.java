package com.example.androidutilities;

import android.content.Context;
import android.widget.Toast;

public class Utilities {

    public Utilities() {
    }

    /**
     * duration is passed straight to Toast, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String mess, int duration) {
        Toast.makeText(context, mess, duration).show();
    }
}
