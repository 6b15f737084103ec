/*
 * Queries MediaStore once in onCreate for every external image's file path, newest first, and
 * shows them through an inline grid adapter. paths is the grid's data and picked holds the chosen
 * paths in tap order. A tap toggles a path in picked and redraws the whole grid so every badge
 * renumbers. done turns picked into Photo objects and opens the editor, or shows a message when
 * nothing is picked.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.base.BaseAppCompatActivity;
import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoActivity;
import com.prirovik.musicvideo.widgets.toast.MessageToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's images in a grid. A tap picks or unpicks an image, its badge showing the
 * order it was picked in; done opens the photo video editor with the picked images in that order.
 */
public class PhotoActivity extends BaseAppCompatActivity {

    /**
     * Filled once in onCreate and not changed afterwards, so a grid position always maps to the
     * same path.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Order matters: a path's index plus one is its badge number, e.g. the third image tapped
     * shows 3.
     */
    private final List<String> picked = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickphoto);

        // Only the DATA column is requested, so column 0 below is the file path; a null cursor
        // leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell keeps its old image and badge, so every field below is reset
                // whether the cell is new or reused.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.pickphoto_item, parent, false);
                }
                String path = paths.get(position);
                Glide.with(PhotoActivity.this).load(new File(path)).centerCrop()
                        .into((ImageView) view.findViewById(R.id.pickphoto_item_image));
                TextView order = view.findViewById(R.id.pickphoto_item_order);
                // A linear scan on each bind; -1 hides the badge, otherwise index 0 shows "1",
                // index 1 shows "2" and so on.
                int index = picked.indexOf(path);
                order.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
                order.setText(String.valueOf(index + 1));
                return view;
            }
        };
        GridView grid = findViewById(R.id.pickphoto_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // remove returns true when the path was already picked, so a tap on a picked image
                // unpicks it and any other tap appends. Unpicking shifts later picks down:
                // removing A from [A, B, C] renumbers B and C as 1 and 2.
                if (!picked.remove(path)) {
                    picked.add(path);
                }
                // Redraws all cells, not just the tapped one, because other badges may have
                // changed number.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void done(View v) {
        if (picked.isEmpty()) {
            MessageToast.show(R.string.pickphoto_none);
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        // Follows pick order, so the editor receives the images in the order they were tapped.
        for (String path : picked) {
            photos.add(new Photo(path));
        }
        PhotoVideoActivity.start(this, photos);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhotoActivity.class));
    }
}
