/*
 * Exercises lesson playback under Robolectric. Clicking a row starts FullScreenActivity for result
 * with the lesson's uri and a start time in tiempo, and the result seeks the viewer's video.
 * Bundled lessons play from a raw resource. Online ones are fetched over HTTP into the app's
 * private files first, then played. Each test serves a temporary folder through LessonServer and
 * points the JVM's HTTP proxy at it, so a file missing from the folder gets a 404. Background work
 * is awaited by polling while idling the main looper.
 */
package com.garravik.lessons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.avid.excel2007.R;
import com.sun.net.httpserver.HttpServer;

import lessonserver.LessonServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Row 3's file name, both as served and as saved in private files.
     */
    private static final String ONLINE = "excel2007basic_1_4.mp4";
    /**
     * Relative to the project directory; its bytes serve as the online lesson's body, so the saved
     * copy can be compared byte for byte.
     */
    private static final Path CLIP = Path.of("src/main/res/raw/excel2007basic_1_1.mp4");
    /**
     * The uri expected for a raw resource: package path plus the resource id.
     */
    private static final String BUNDLED = "android.resource://com.avid.excel2007/" + R.raw.excel2007basic_1_1;

    /**
     * Each test gets a fresh, empty folder, so only a test that copies a file in gets a 200
     * response.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The device's part: Robolectric decodes no video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125400, 0));
        // Port 0 lets the OS pick a free port, which is read back below.
        server = LessonServer.start(served.getRoot());
        // With the proxy set, the app's plain HTTP requests reach this server. The server answers
        // by the last segment of the request path, so the lesson host never has to resolve.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // Cleared so that later tests in this JVM don't send requests to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /**
     * Full setup lays out the list, so its rows exist to be clicked.
     */
    private static main start() {
        return Robolectric.buildActivity(main.class).setup().get();
    }

    private static void click(main activity, int position) {
        ListView list = activity.findViewById(R.id.lista);
        // The position also serves as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about 10 s). Each round idles the main looper so work
     * posted from background threads runs. The final assert fails the test if done never turns
     * true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void bundledLessonPlaysAndOpensFullScreen() {
        main activity = start();
        click(activity, 0);

        VideoView video = activity.findViewById(R.id.video);
        // Row 0 is bundled, so its uri is set at once with no download.
        assertEquals(BUNDLED, shadowOf(video).getVideoURIString());
        ListView list = activity.findViewById(R.id.lista);
        assertEquals("2:05", ((TextView) list.getChildAt(0).findViewById(R.id.video_time)).getText().toString());
        IntentForResult full = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 with tiempo 0: a newly picked lesson starts from the beginning.
        assertEquals(1, full.requestCode);
        assertEquals(FullScreenActivity.class.getName(), full.intent.getComponent().getClassName());
        assertEquals(Uri.parse(BUNDLED), full.intent.getParcelableExtra("uri"));
        assertEquals(0, full.intent.getIntExtra("tiempo", -1));
    }

    @Test
    public void onlineLessonIsDownloadedThenPlayed() throws Exception {
        // Only the online lesson is on the server for this test.
        Files.copy(CLIP, served.getRoot().toPath().resolve(ONLINE));
        main activity = start();
        // The two latches hold the download thread inside its duration read. reading tells the
        // test the thread got there, and proceed releases it. Without them the download could
        // finish before the row is checked.
        CountDownLatch reading = new CountDownLatch(1);
        CountDownLatch proceed = new CountDownLatch(1);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            reading.countDown();
            try {
                proceed.await();
            } catch (InterruptedException e) {
                // Wrapped because the provider cannot throw a checked exception.
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(125400, 0);
        });
        click(activity, 3);

        // While the download thread reads the saved file's duration, the row shows it is downloading.
        assertTrue(reading.await(10, TimeUnit.SECONDS));
        // Runs the UI updates the thread posted before it blocked.
        shadowOf(Looper.getMainLooper()).idle();
        // A null convertView makes the adapter build a fresh row from the lesson's current state,
        // whatever the ListView has laid out.
        View row = activity.videosAdapter.getView(3, null, activity.findViewById(R.id.lista));
        assertEquals("Downloading...", ((TextView) row.findViewById(R.id.video_time)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.video_image).getVisibility());
        proceed.countDown();

        // Playback shows up as a started FullScreenActivity; peek leaves it queued for the get
        // below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        File saved = activity.getFileStreamPath(ONLINE);
        assertArrayEquals(Files.readAllBytes(CLIP), Files.readAllBytes(saved.toPath()));
        // After the download, the time is read from the saved file and the row gets the lesson's
        // own image.
        assertEquals("2:05", activity.videos.get(3).getTime());
        assertEquals(R.drawable.video_1_4, activity.videos.get(3).getImageID());
        Intent full = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(saved), full.getParcelableExtra("uri"));
    }

    @Test
    public void lessonInPrivateFilesPlaysWithoutDownload() throws Exception {
        // The file is in place before launch, so the activity finds it at start and row 3 already
        // has a time.
        Files.copy(CLIP, RuntimeEnvironment.getApplication().getFileStreamPath(ONLINE).toPath());
        main activity = start();
        assertEquals("2:05", activity.videos.get(3).getTime());

        click(activity, 3);

        // Played at once, on the click itself: no download thread ran.
        Intent full = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(activity.getFileStreamPath(ONLINE)), full.getParcelableExtra("uri"));
    }

    @Test
    public void lessonTheServerLacksPutsTheRowBack() throws Exception {
        // The served folder is empty, so the download request gets a 404.
        main activity = start();
        Video lesson = activity.videos.get(3);
        click(activity, 3);

        waitFor(() -> ShadowToast.showedToast("An unexpected error happened while downloading")
                && lesson.getImageID() == R.drawable.todownload);
        assertTrue(ShadowToast.showedToast("Check your internet connection"));
        assertEquals("Download", lesson.getTime());
        assertFalse(lesson.isDownloaded());
        // After a failed download no player activity is started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void fullScreenPlaysFromTiempoAndBackReturnsThePosition() {
        Uri uri = Uri.parse(BUNDLED);
        // Asks full screen to start 1500 ms in.
        Intent intent = new Intent().putExtra("uri", uri).putExtra("tiempo", 1500);
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) full.findViewById(R.id.video_full_screen));
        assertEquals(BUNDLED, video.getVideoURIString());
        // START means playback was started.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        full.findViewById(R.id.button_back).performClick();
        assertTrue(full.isFinishing());
        // Back finishes with result code 1 and returns the position in tiempo.
        assertEquals(1, shadowOf(full).getResultCode());
        assertEquals(1500, shadowOf(full).getResultIntent().getIntExtra("tiempo", -1));

        // With no extras there is no uri or tiempo; back is still expected to finish with result
        // code 1.
        FullScreenActivity bare = Robolectric.buildActivity(FullScreenActivity.class).setup().get();
        bare.findViewById(R.id.button_back).performClick();
        assertTrue(bare.isFinishing());
        assertEquals(1, shadowOf(bare).getResultCode());
    }

    @Test
    public void returnSeeksTheViewerVideo() {
        main activity = start();
        click(activity, 0);
        IntentForResult full = shadowOf(activity).getNextStartedActivityForResult();

        // Delivers result code 1 with tiempo 2000 to the request that started full screen, as
        // FullScreenActivity's back button would.
        shadowOf(activity).receiveResult(full.intent, 1, new Intent().putExtra("tiempo", 2000));

        assertEquals(2000, ((VideoView) activity.findViewById(R.id.video)).getCurrentPosition());
    }

    @Test
    public void readDataReadsTheDurationOfAPlayer() {
        main activity = start();
        Video lesson = activity.videos.get(3);

        // A null player leaves the lesson undownloaded and showing "Download".
        lesson.readData(null);
        assertEquals("Download", lesson.getTime());
        assertFalse(lesson.isDownloaded());

        // Any uri gets the provider's 125400 ms, which readData shows as "2:05" and counts as
        // downloaded.
        lesson.readData(MediaPlayer.create(activity, Uri.parse("file:///lesson.mp4")));
        assertEquals("2:05", lesson.getTime());
        assertTrue(lesson.isDownloaded());
    }
}
