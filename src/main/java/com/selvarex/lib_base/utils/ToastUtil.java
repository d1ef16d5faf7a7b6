/*
 * Shows the text briefly as a toast, through the given context.
 */
package com.selvarex.lib_base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
