/*
 * Exercises the app's features outside the Menu-tab jobs, with a fresh AppDriver for each test:
 * options-menu items, saving and opening the four data slots, copying the report, the Study tab's
 * page and the Back key. Menu items are fired by passing a RoboMenuItem with the item id to
 * onOptionsItemSelected, and buttons by performClick. Each action idles the main looper before the
 * test reads toasts, the clipboard or the Data and Result text.
 */
package com.miletra.statistics;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The options menu, save and open, copy, the Study tab and back, as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * JUnit creates a new AppTest for each test method, so every test starts from its own activity
     * and a significance level of 0.05.
     */
    private final AppDriver app = new AppDriver();

    private void option(int id) {
        // The item is built from its id alone, and the looper is idled so any dialog or toast it
        // posts is in place.
        app.activity.onOptionsItemSelected(new RoboMenuItem(id));
        ShadowLooper.idleMainLooper();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Runs a random-numbers menu item and reads the list printed after the marker. */
    private double[] draw(int item, String marker, Object... fields) {
        option(item);
        app.pressOk(fields);
        String report = app.result();
        String list = report.substring(report.indexOf(marker) + marker.length());
        list = list.substring(list.indexOf('(') + 1, list.indexOf(')'));
        Scanner scanner = new Scanner(list.trim());
        ArrayList<Double> values = new ArrayList<>();
        while (scanner.hasNext()) {
            values.add(Double.parseDouble(scanner.next()));
        }
        double[] out = new double[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    @Test
    public void pasteReplacesTheDataWithTheClipboardText() {
        app.type("( 9 9 )");
        MainActivity.mViewPager.setCurrentItem(1);
        clipboard().setPrimaryClip(ClipData.newPlainText("x", "( 1 2 3 )"));
        option(R.id.pastefromclip);
        // Pasting also moves the pager to the Data tab, index 0.
        assertEquals(0, MainActivity.mViewPager.getCurrentItem());
        assertEquals("( 1 2 3 )", app.data());
    }

    @Test
    public void switchRowsAndColumnsTransposesEqualGroupsOnly() {
        app.type("( 1 2 3 )\n( 4 5 6 )");
        option(R.id.switchrc);
        // The transposed groups come back one per line, joined by \r\n.
        assertTrue(app.result(), app.result().contains("( 1 4 )\r\n( 2 5 )\r\n( 3 6 )"));
        app.type("( 1 2 3 )\n( 4 5 )");
        option(R.id.switchrc);
        assertTrue(app.result(), app.result().contains("all groups must have the same number of elements"));
    }

    @Test
    public void uniformRandomNumbersKeepCountAndRange() {
        // Min and max are entered in reverse order (7, then 3). The report must still show Max =
        // 7, and every value must be a whole number from 3 to 7.
        double[] values = draw(R.id.randomnumbers, "Max = 7\r\n", R.id.randomsize, "40", R.id.randommin, "7", R.id.randommax, "3");
        assertEquals(40, values.length);
        for (double v : values) {
            assertTrue(v + " out of range", v >= 3 && v <= 7 && v == Math.floor(v));
        }
    }

    @Test
    public void normalRandomNumbersFollowMeanAndSd() {
        double[] values = draw(R.id.randomnumbersnormal, "SD   = 5\r\n", R.id.randomnormalsize, "500", R.id.randommean, "50", R.id.randomsd, "5");
        assertEquals(500, values.length);
        double sum = 0, squares = 0;
        for (double v : values) {
            sum += v;
            squares += v * v;
        }
        // The sd is the population form √(Σv²/n − mean²). With sd 5 and n = 500, the mean's
        // standard error is 5/√500 ≈ 0.22, so the ±1.0 tolerance is about four and a half standard
        // errors.
        double mean = sum / values.length;
        double sd = Math.sqrt(squares / values.length - mean * mean);
        assertEquals(50, mean, 1.0);
        assertEquals(5, sd, 1.0);
    }

    @Test
    public void significanceLevelFromSettingsReachesLaterReports() throws Exception {
        app.type("");
        option(R.id.action_settings);
        // The level 0.01 must reach the next report. Later, an entry of 5 must appear as
        // Significance Level = 0.05, which checks how a whole-number entry is read.
        app.pressOk(R.id.siglevel, "0.01");
        String report = app.run("(100 126 102 109 127 95 100 115 118 88)", "showOneMean", R.id.meanfortest, "100");
        assertTrue(report.contains("Significance Level = 0.01"));
        option(R.id.action_settings);
        app.pressOk(R.id.siglevel, "5");
        report = app.run("(100 126 102 109 127 95 100 115 118 88)", "showOneMean", R.id.meanfortest, "100");
        assertTrue(report.contains("Significance Level = 0.05"));
    }

    private void click(int buttonId) {
        app.activity.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each save button first opens a confirmation dialog; pressing the latest dialog's positive
     * button confirms it.
     */
    private void confirmSave(int buttonId) {
        click(buttonId);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachSlotKeepsItsOwnText() {
        int[] save = {R.id.btnSave1, R.id.btnSave2, R.id.btnSave3, R.id.btnSave4};
        int[] open = {R.id.btnOpen1, R.id.btnOpen2, R.id.btnOpen3, R.id.btnOpen4};
        // Each slot gets text that differs in its first value, so reading all four back in a
        // second pass shows that no save landed in another slot. The typed "\n" must come back
        // unchanged.
        for (int i = 0; i < 4; i++) {
            app.type("( " + i + " 1 2 )\n( 3 4 )");
            confirmSave(save[i]);
            assertEquals("mydata" + (i + 1) + ".txt is saved.", ShadowToast.getTextOfLatestToast());
        }
        for (int i = 0; i < 4; i++) {
            app.type("");
            click(open[i]);
            assertEquals("( " + i + " 1 2 )\n( 3 4 )", app.data());
        }
    }

    @Test
    public void emptyTextIsNotSavedAndAnUnsavedSlotLeavesTheData() {
        app.type("( 5 6 )");
        confirmSave(R.id.btnSave1);
        app.type("");
        // Saving empty text only shows a toast, so slot 1 keeps ( 5 6 ).
        confirmSave(R.id.btnSave1);
        assertEquals("The empty data cannot be saved.", ShadowToast.getTextOfLatestToast());
        click(R.id.btnOpen1);
        assertEquals("( 5 6 )", app.data());
        // Slot 2 was never saved in this test. Opening it shows a FileNotFoundException in a toast
        // and leaves the Data text as it was.
        click(R.id.btnOpen2);
        assertEquals("( 5 6 )", app.data());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception: java.io.FileNotFoundException"));
    }

    @Test
    public void copyPutsTheResultOnTheClipboard() throws Exception {
        String report = app.run("( 1 2 3 4 7 5 4 12 )", "showBasic");
        // The Copy button is found across the whole window by its label rather than by id. The
        // clipboard must then hold the report with its surrounding whitespace trimmed.
        for (Button b : AppDriver.buttons(app.activity.getWindow().getDecorView(), new ArrayList<Button>())) {
            if ("Copy".contentEquals(b.getText())) {
                b.performClick();
            }
        }
        assertEquals(report.trim(), clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void studyTabLoadsTheBundledPage() throws Exception {
        MainActivity.mViewPager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        WebView web = app.activity.findViewById(R.id.mywebview);
        assertEquals("file:///android_asset/study/statStudy.html", shadowOf(web).getLastLoadedUrl());
        InputStream page = app.activity.getAssets().open("study/statStudy.html");
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one token.
        String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("Quartiles") && html.contains("Method 3"));
    }

    @Test
    public void backWalksTheTabsDownThenFinishes() {
        MainActivity.mViewPager.setCurrentItem(3);
        // Starting from tab 3, each Back press moves one tab down, to 2, 1 and then 0. Only the
        // press made on tab 0 finishes the activity.
        for (int tab = 2; tab >= 0; tab--) {
            app.activity.onBackPressed();
            assertEquals(tab, MainActivity.mViewPager.getCurrentItem());
        }
        assertFalse(app.activity.isFinishing());
        app.activity.onBackPressed();
        assertTrue(app.activity.isFinishing());
    }
}
