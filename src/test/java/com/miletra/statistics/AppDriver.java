/*
 * Runs the app under Robolectric and steps it through the Data, Menu and Result tabs, so a test
 * can feed data, call a Menu handler by its method name, answer the dialog it opens and read back
 * the report text. The pager and the significance level are static and shared by every instance,
 * so the constructor resets both first. After each UI action the main looper is idled so that
 * posted work finishes before the next step reads views.
 */
package com.miletra.statistics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives MainActivity as a user does: data typed on the Data tab, the Menu tab current, a
 * handler run, the dialog filled and OK pressed, the report read from the Result tab.
 */
class AppDriver {

    /**
     * setup() takes the activity through create, start and resume, and field initialisers run
     * before the constructor body, so the pager exists when the constructor uses it.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    AppDriver() {
        // Myvar keeps the level statically, so a level set by an earlier test would otherwise
        // carry into this one.
        Myvar.setdSigLevel(0.05);
        // mViewPager is a static field of MainActivity, and index 1 is the Menu tab.
        MainActivity.mViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
    }

    /** Types the data, runs the handler and, where it opens a dialog, fills it and presses OK. */
    String run(String data, String handler, Object... fields) throws Exception {
        // The Data tab is shown before typing and the Menu tab again before the handler runs, the
        // same order a user follows.
        type(data);
        MainActivity.mViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The handler is found as a public method taking a View, the signature of a layout onClick
        // handler, and null is passed in place of the clicked view. A misspelt name throws
        // NoSuchMethodException.
        MainActivity.class.getMethod(handler, View.class).invoke(activity, (View) null);
        ShadowLooper.idleMainLooper();
        // When no dialog is open, pressOk returns at once, so handlers that report straight away
        // can pass an empty fields list.
        pressOk(fields);
        return result();
    }

    void type(String data) {
        MainActivity.mViewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.myData)).setText(data);
    }

    /** Fields are pairs of id and text, or a radio button id alone. */
    void pressOk(Object... fields) {
        AlertDialog dialog = null;
        // If several dialog fragments hold a dialog, the last one in the fragment manager's list
        // is the one filled.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                dialog = (AlertDialog) ((DialogFragment) f).getDialog();
            }
        }
        if (dialog == null) {
            return;
        }
        // Example: fields (R.id.radioSigmoid, R.id.sigmoidMax, "10") checks the radio at index 0.
        // Index 1 is an EditText, so ++i reads "10" at index 2, and the loop ends at index 3.
        for (int i = 0; i < fields.length; i++) {
            View v = dialog.findViewById((Integer) fields[i]);
            if (v instanceof RadioButton) {
                ((RadioButton) v).setChecked(true);
            } else {
                ((EditText) v).setText((String) fields[++i]);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pending transactions run after OK so the dialog fragment is gone before the report is
        // read or another dialog is looked for.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    String result() {
        return ((TextView) activity.findViewById(R.id.myResult)).getText().toString();
    }

    String data() {
        return ((EditText) activity.findViewById(R.id.myData)).getText().toString();
    }

    /**
     * Depth-first walk that appends view itself, or every Button beneath it, into found and
     * returns that same list.
     */
    static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    List<Button> menuButtons() {
        // Returns the buttons of the first Tab2Fragment found; the AssertionError marks a setup in
        // which no Menu tab was created.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab2Fragment) {
                return buttons(f.getView(), new ArrayList<Button>());
            }
        }
        throw new AssertionError("no Menu tab");
    }
}
