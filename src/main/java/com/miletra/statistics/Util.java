/*
 * Converts an HTML string into styled text, passing the legacy mode flag on API 24 and later.
 */
package com.miletra.statistics;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class Util {
    public static Spanned kimHtml(String strHTML) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(strHTML, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(strHTML);
        }
    }
}
