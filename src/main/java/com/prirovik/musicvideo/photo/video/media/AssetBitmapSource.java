/*
 * Loads a bitmap shipped as an app asset by copying it into the external cache directory and
 * reading the copy with the inherited file loader.
 */
package com.prirovik.musicvideo.photo.video.media;

import android.graphics.Bitmap;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.photo.video.storage.AssetStorage;
import com.prirovik.videorecorder.bitmaprecorder.image.FileBitmapSource;

import java.io.File;

public class AssetBitmapSource extends FileBitmapSource {

    public AssetBitmapSource(String assetName) {
        super(assetName);
    }

    @Override
    protected Bitmap loadBitmap(String assetName, int width, int height) {
        File assetFile = new File(MusicVideoApplication.getInstance().getExternalCacheDir(), assetName);
        // Parent folders are created first so an asset name with subfolders can be copied; the
        // copy itself is requested on every load.
        if (!assetFile.getParentFile().exists()) {
            assetFile.getParentFile().mkdirs();
        }
        AssetStorage.copyAsset(assetName, assetFile, MusicVideoApplication.getInstance().getAssets());
        return super.loadBitmap(assetFile.getAbsolutePath(), width, height);
    }

}
