/*
 * Checks how DefaultPhotoComposer turns a photo list into one animation: the total duration a
 * transition gives, the per-photo choice made by a shuffle, and the frames each transition draws.
 * Photos are real solid-color PNG files in the app cache dir, so a drawn frame can be compared
 * pixel for pixel with a solid bitmap. Native graphics mode makes decoding, drawing and sameAs
 * work on real pixels.
 */
package com.prirovik.musicvideo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;
import com.prirovik.musicvideo.photo.video.exception.TransitionNotFoundException;
import com.prirovik.musicvideo.photo.video.presenter.DefaultPhotoComposer;
import com.prirovik.musicvideo.photo.video.transition.BaseTransition;
import com.prirovik.musicvideo.photo.video.transition.FenceTransition;
import com.prirovik.musicvideo.photo.video.transition.NoTransition;
import com.prirovik.musicvideo.photo.video.transition.TransitionFactory;
import com.prirovik.videorecorder.bitmaprecorder.BitmapRecorder;
import com.prirovik.videorecorder.bitmaprecorder.SimpleFrameComposer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoComposerTest {

    /**
     * Writes a 60x60 PNG of one color at quality 100 and wraps its absolute path. Package-private
     * so PhotoVideoActivityTest can reuse it.
     */
    static Photo photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Photo(file.getAbsolutePath());
    }

    private static Bitmap solid(int color) {
        // 90x90 matches the recorder's frame bitmap, so sameAs compares whole frames.
        Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void chainsEachPhotoToTheNextAndShufflesPerPair() throws Exception {
        List<Photo> photos = Arrays.asList(photo("a.png", Color.RED), photo("b.png", Color.GREEN),
                photo("c.png", Color.BLUE));
        DefaultPhotoComposer composer = new DefaultPhotoComposer(photos);
        // the first transition (push) until another is applied: 1980 + 990 ms per photo
        assertEquals(3 * 2970, composer.getAnimation().getDuration());
        // Fence gives 2500 ms per photo: 3 × 2500 = 7500.
        composer.applyTransition(new FenceTransition(), photos);
        assertEquals(3 * 2500, composer.getAnimation().getDuration());
        // A single photo with NoTransition lasts 500 ms.
        assertEquals(500, composer.buildAnimation(new NoTransition(), photos.subList(0, 1)).getDuration());

        // shuffle: each pair takes 2970 or 2500 ms on its own
        Set<Integer> totals = new HashSet<>();
        // Each of the three photos takes 2970 or 2500 ms, so a total is 7500 + 470 × k, where k
        // counts photos given 2970: 7500, 7970, 8440 or 8910.
        for (int i = 0; i < 40; i++) {
            composer.applyRandomTransitions(photos);
            totals.add(composer.getAnimation().getDuration());
        }
        // More than one distinct total over 40 shuffles shows the choice varies; after removing
        // the four allowed totals nothing may remain.
        assertTrue(totals.size() > 1);
        totals.removeAll(Arrays.asList(7500, 7970, 8440, 8910));
        assertTrue(totals.isEmpty());

        try {
            // There is no transition at index 7, so the factory must throw; reaching the next line
            // fails the test.
            TransitionFactory.createTransition(7);
            throw new AssertionError();
        } catch (TransitionNotFoundException expected) {
        }
    }

    @Test
    public void transitionsDrawBothPhotosMidWay() throws Exception {
        List<Photo> photos = Arrays.asList(photo("red.png", Color.RED), photo("blue.png", Color.BLUE));
        DefaultPhotoComposer photoComposer = new DefaultPhotoComposer(photos);
        // Indexes 0 to 5 are each built over the red photo and then the blue one.
        for (int i = 0; i < 6; i++) {
            BaseTransition transition = TransitionFactory.createTransition(i);
            SimpleFrameComposer composer = new SimpleFrameComposer();
            // Frames are drawn into a black bitmap of the same 90x90 size as solid().
            BitmapRecorder recorder = new BitmapRecorder(null, solid(Color.BLACK), 30, 0);
            composer.setRecorder(recorder);
            composer.addAnimation(photoComposer.buildAnimation(transition, photos));
            String name = transition.getClass().getSimpleName();
            // At 0 ms the frame is all red. At 1000 ms it mixes both photos, matching neither
            // color alone. At half the total duration it is all blue.
            composer.drawFrame(0);
            assertTrue(name, recorder.getBitmap().sameAs(solid(Color.RED)));
            composer.drawFrame(1000);
            assertFalse(name, recorder.getBitmap().sameAs(solid(Color.RED)));
            assertFalse(name, recorder.getBitmap().sameAs(solid(Color.BLUE)));
            composer.drawFrame(composer.getDuration() / 2);
            assertTrue(name, recorder.getBitmap().sameAs(solid(Color.BLUE)));
        }
    }
}
