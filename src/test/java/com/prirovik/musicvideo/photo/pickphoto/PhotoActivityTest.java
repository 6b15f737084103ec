/*
 * Checks the photo picker: the grid lists the images in the media store, Done with nothing picked
 * only shows a toast, and the picked photos are passed to the editor in the order tapped. Four
 * image rows are inserted through the application's content resolver before the activity is
 * created, so the grid's first load sees them.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.widget.GridView;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void picksPhotosInTheOrderTappedAndOpensTheEditor() {
        // Four JPEG rows, photo1.jpg to photo4.jpg, give the grid four items.
        for (int i = 1; i <= 4; i++) {
            ContentValues values = new ContentValues();
            values.put(Media.DISPLAY_NAME, "photo" + i + ".jpg");
            values.put(Media.MIME_TYPE, "image/jpeg");
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(Media.EXTERNAL_CONTENT_URI, values);
        }
        PhotoActivity activity = Robolectric.setupActivity(PhotoActivity.class);
        GridView grid = activity.findViewById(R.id.pickphoto_grid);
        assertEquals(4, grid.getAdapter().getCount());

        // With nothing picked, Done shows a toast and starts no activity.
        activity.findViewById(R.id.pickphoto_done).performClick();
        assertEquals("Pick at least one photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Picks the third, picks and unpicks the second, picks the first.
        grid.performItemClick(null, 2, 2);
        // A second tap on the same position unpicks it, so position 1 ends up unpicked.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        // Idling lets the grid rebind before the order badges are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The child at 2 is taken to be position 2, which was tapped first, so its badge reads
        // "1".
        TextView badge = (TextView) grid.getChildAt(2).findViewById(R.id.pickphoto_item_order);
        assertEquals("1", badge.getText().toString());

        activity.findViewById(R.id.pickphoto_done).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The list in PHOTO_LIST follows tap order: position 2, then position 0. The unpicked
        // position 1 is absent, and adapter items are compared to the photo paths.
        ArrayList<Photo> photos = intent.getParcelableArrayListExtra("PHOTO_LIST");
        assertEquals(2, photos.size());
        assertEquals(grid.getAdapter().getItem(2), photos.get(0).getPath());
        assertEquals(grid.getAdapter().getItem(0), photos.get(1).getPath());
    }
}
