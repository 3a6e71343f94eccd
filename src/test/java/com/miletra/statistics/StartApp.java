package com.miletra.statistics;

import android.support.design.widget.TabLayout;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The start: MainActivity through its real onCreate, printing the tabs and the Menu tab's labels.
 * Run it alone with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppDriver app = new AppDriver();
        TabLayout tabs = app.activity.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i > 0 ? " | " : "").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);
        for (Button b : app.menuButtons()) {
            System.out.println("  " + b.getText());
        }
        assertEquals("Data | Menu | Result | Study", titles.toString());
    }
}
