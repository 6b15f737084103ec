/*
 * Checks the videos screen, which lists the app's saved videos in one grid and the device's
 * videos, grouped under folder headers, in another, with FakeMediaStore as the device store.
 * open() launches the screen from the intent VideosActivity.start builds and blocks until both
 * grids hold the expected counts and neither shows its progress view. Helpers read each grid's
 * sibling progress and empty views, and a tap is checked through the PreviewActivity intent it
 * starts.
 */
package com.prirovik.musicvideo.videos;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.FakeMediaStore;
import com.prirovik.musicvideo.StoragePaths;
import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.api.events.VideoDeletedEvent;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.musicvideo.videos.presenters.LocalVideosPresenterImpl;
import com.prirovik.musicvideo.videos.views.LocalVideosView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapterWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    /**
     * The controller is kept so a test can pause and resume the screen; localRows is the local
     * grid's inner adapter, whose count is videos only, without header cells; shown receives what
     * the presenter delivers in the second test.
     */
    private ActivityController<VideosActivity> controller;
    private GridView mine, local;
    private StickyGridHeadersSimpleAdapterWrapper localRows;
    private List<LocalVideo> shown;

    @Before
    public void setUp() {
        // Installed before each test, so the addVideo calls land in the store the screen and
        // presenter query.
        FakeMediaStore.install();
    }

    /**
     * Creates an empty file in the app's videos folder with a chosen last-modified time; the saved
     * list orders by it, newest first, as the first test shows.
     */
    private String saved(String name, long modified) throws Exception {
        File file = new File(StoragePaths.getVideosDir(), name);
        file.createNewFile();
        file.setLastModified(modified);
        return file.getPath();
    }

    /** Opens the screen as the app does, turns to the second tab, waits for both lists. */
    private void open(int mineCount, int localCount) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideosActivity.start(caller);
        controller = Robolectric.buildActivity(VideosActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        VideosActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.music_tab_pager)).setCurrentItem(1);
        mine = activity.findViewById(R.id.my_videos_grid_view);
        local = activity.findViewById(R.id.local_videos_grid_view);
        // The local grid's adapter is two wrappers deep; the simple wrapper counts videos and
        // headers apart, e.g. three videos in two folders give getCount() 3 and getNumHeaders() 2.
        localRows = (StickyGridHeadersSimpleAdapterWrapper)
                ((StickyGridHeadersBaseAdapterWrapper) local.getAdapter()).getWrappedAdapter();
        // Counts alone aren't enough: a list expected empty already has count 0 before its load
        // ends, so both progress views must be hidden too.
        FakeMediaStore.waitFor(() -> mine.getAdapter().getCount() == mineCount
                && localRows.getCount() == localCount && !loading(mine) && !loading(local));
    }

    private static boolean loading(View grid) {
        // Each grid's parent holds its own load_progress and data_empty views, so the lookup
        // starts from the parent; from the activity, the same id would match only one of the two.
        return ((View) grid.getParent()).findViewById(R.id.load_progress).getVisibility() == View.VISIBLE;
    }

    private static int empty(View grid) {
        return ((View) grid.getParent()).findViewById(R.id.data_empty).getVisibility();
    }

    private void assertOpensPreview(GridView grid, int position, String path, String from) {
        // Clicks through the grid's item-click path with no view and id 0, then reads the intent
        // that click started.
        grid.performItemClick(null, position, 0);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, ((MyVideo) intent.getSerializableExtra("MY_VIDEO")).getVideoFilePath());
        assertEquals(from, intent.getStringExtra("FROM"));
    }

    @Test
    public void listsSavedAndDeviceVideosAndOpensTheTappedOne() throws Exception {
        // newer has the later time, so it heads mine and older sits at position 1.
        String older = saved("VID_1.mp4", 1000000), newer = saved("VID_2.mp4", 2000000);
        FakeMediaStore.addVideo("/sdcard/DCIM/Camera/c1.mp4", 7, "Camera");
        // The newer saved file is in the store too, under folder 9 named videos, so it shows in
        // both lists.
        FakeMediaStore.addVideo(newer, 9, "videos");
        FakeMediaStore.addVideo("/sdcard/DCIM/Camera/c2.mp4", 7, "Camera");

        open(2, 3);

        assertEquals(newer, ((MyVideo) mine.getAdapter().getItem(0)).getVideoFilePath());
        // Two headers: Camera (7) for c1 and c2, and videos (9) for newer.
        assertEquals(2, localRows.getNumHeaders());

        assertOpensPreview(mine, 1, older, "FROM_MY_VIDEO");
        // Places 0 and 1 are the first header's row.
        assertOpensPreview(local, 2, "/sdcard/DCIM/Camera/c1.mp4", "FROM_LOCAL_VIDEO");
    }

    @Test
    public void videosOfOneFolderSitTogetherInTheOrderMediaStoreGivesThem() throws Exception {
        // The folders interleave in the store: Camera, Movies, Camera, Movies.
        FakeMediaStore.addVideo("a1", 7, "Camera");
        FakeMediaStore.addVideo("b1", 3, "Movies");
        FakeMediaStore.addVideo("a2", 7, "Camera");
        FakeMediaStore.addVideo("b2", 3, "Movies");
        // Calls the presenter directly with a view that only stores the list, so its order is seen
        // before any grid wraps it.
        new LocalVideosPresenterImpl(RuntimeEnvironment.getApplication(), new LocalVideosView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void showVideos(List<LocalVideo> videos) {
                shown = videos;
            }
        }).loadVideos();
        FakeMediaStore.waitFor(() -> shown != null);

        String rows = "";
        for (LocalVideo video : shown) {
            rows += video.getHeaderId() + video.getHeaderName() + video.getVideoFilePath() + " ";
        }
        // Grouped by first appearance, not by header id: Camera's 7 comes before Movies' 3, and
        // within a folder the store's order a1, a2 holds.
        assertEquals("7Cameraa1 7Cameraa2 3Moviesb1 3Moviesb2 ", rows);
    }

    @Test
    public void aDeletedVideoLeavesBothListsForGood() throws Exception {
        String path = saved("VID_1.mp4", 1000000);
        FakeMediaStore.addVideo(path, 9, "videos");
        open(1, 1);

        // The event carries only the path; idling the main looper delivers it to the screen.
        new VideoDeletedEvent(new MyVideo(path, null)).post();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, mine.getAdapter().getCount());
        assertEquals(0, localRows.getCount());
        assertEquals(View.VISIBLE, empty(mine));
        assertEquals(View.VISIBLE, empty(local));

        // Back on the screen both tabs reload, now with no videos at all: MediaStore was told.
        new File(path).delete();
        controller.pause().resume();
        FakeMediaStore.waitFor(() -> !loading(mine) && !loading(local));
        assertEquals(0, localRows.getCount());
        assertEquals(View.VISIBLE, empty(mine));
        assertEquals(View.VISIBLE, empty(local));
    }
}
