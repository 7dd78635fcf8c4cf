/*
 * Drives the main activity's three buttons under Robolectric and checks what each one puts in the
 * viewer layout. It also checks the order in which interstitial ads are shown across clicks. JUnit
 * makes a new ButtonsTest for every test method, so each test gets a fresh activity from the field
 * initializers. The ad check reads Robolectric's captured log, where each interstitial show writes
 * an INFO line tagged with its network. The last test launches AdMobSetup on its own, with its
 * static mainActivity cleared for the run.
 */
package com.garravik.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.avid.excel2007.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {

    /**
     * setup() runs create, start, resume and visible, so the buttons can be clicked. The viewer
     * field below depends on this one, and declaration order sets this one first.
     */
    private final main activity = Robolectric.buildActivity(main.class).setup().get();
    private final LinearLayout viewer = activity.findViewById(R.id.visualizador);

    @Test
    public void contentShowsTheCourseContents() {
        activity.findViewById(R.id.button_content).performClick();

        // The content page is expected as the viewer's first child, wrapped in a ScrollView.
        ScrollView content = (ScrollView) viewer.getChildAt(0);
        String text = ((TextView) content.findViewById(R.id.content_text)).getText().toString();
        assertTrue(text.startsWith("Excel 2007 Basic: course contents\n"));
        assertTrue(text.endsWith("  6.3 Manage the View of Large Worksheets\n"));
        // For this name, readFile is expected to return an empty string rather than throw.
        assertEquals("", activity.readFile("missing.txt"));
    }

    @Test
    public void aboutPutsTheAboutPageBack() {
        activity.findViewById(R.id.button_content).performClick();
        activity.findViewById(R.id.button_about).performClick();

        // About must replace the content page, not sit beside it: one child, the same
        // RelativeLayout that launch shows.
        assertEquals(1, viewer.getChildCount());
        assertTrue(viewer.getChildAt(0) instanceof RelativeLayout);
    }

    @Test
    public void moreVideosLoadsTheLessonsPage() {
        activity.findViewById(R.id.button_more_videos).performClick();

        WebView page = (WebView) viewer.getChildAt(0);
        // Robolectric's WebView records the URL passed to it without fetching anything.
        assertEquals("http://www.media.example", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void interstitialsAlternateAdMobAndFacebook() {
        // Clearing drops lines logged during activity setup, so only shows caused by the three
        // clicks are counted.
        ShadowLog.clear();
        activity.findViewById(R.id.button_content).performClick();
        activity.findViewById(R.id.button_about).performClick();
        activity.findViewById(R.id.button_more_videos).performClick();

        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.INFO && item.msg.startsWith("interstitial shown")) {
                shown.add(item.tag);
            }
        }
        // One interstitial per click, alternating networks and starting with AdMob.
        assertEquals(List.of("AdMob", "Facebook", "AdMob"), shown);
    }

    @Test
    public void adMobSetupLaunchedAsAnActivityLoadsItsInterstitial() {
        // mainActivity is static and outlives this test, so it is saved, cleared for this launch
        // and restored in finally even when the assertion fails.
        Activity previous = AdMobSetup.mainActivity;
        AdMobSetup.mainActivity = null;
        try {
            ActivityController<AdMobSetup> controller = Robolectric.buildActivity(AdMobSetup.class);
            // The theme is set before setup() runs onCreate, so it is in force from creation.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            AdMobSetup setup = controller.setup().get();
            assertTrue(setup.isInterstitialAdAvailable());
        } finally {
            AdMobSetup.mainActivity = previous;
        }
    }
}
