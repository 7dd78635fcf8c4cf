/*
 * Launches the main activity and checks its first screen. The viewer should hold only the about
 * page, and the lesson list should have 21 rows named from the activity's videoNames.
 */
package com.garravik.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.avid.excel2007.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsAboutPageAndTheLessons() {
        // 125400 ms formats as "2:05" (2 min 5.4 s). Only the first three rows are expected to
        // show it; the rest read "Download".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125400, 0));
        main activity = Robolectric.buildActivity(main.class).setup().get();

        LinearLayout viewer = activity.findViewById(R.id.visualizador);
        assertEquals(1, viewer.getChildCount());
        assertTrue(viewer.getChildAt(0) instanceof RelativeLayout);

        ListView list = activity.findViewById(R.id.lista);
        assertEquals(21, list.getAdapter().getCount());
        for (int i = 0; i < 21; i++) {
            Video video = (Video) list.getAdapter().getItem(i);
            assertEquals(activity.videoNames[i], video.getNombre());
            assertEquals(i < 3 ? "2:05" : "Download", video.getTime());
        }
    }
}
