// Stand-in for the maker's share library (com.prirovik.share): opens Android's share chooser for a
// video file.
package com.prirovik.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class ShareActivity extends Activity {

    private static final String EXTRA_PATH = "path";

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("video/mp4");
        send.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(getIntent().getStringExtra(EXTRA_PATH))));
        startActivity(Intent.createChooser(send, null));
        finish();
    }
}
