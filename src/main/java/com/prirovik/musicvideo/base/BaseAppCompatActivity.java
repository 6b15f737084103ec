/*
 * An empty common base for the app's activities; it adds nothing to AppCompatActivity.
 */
package com.prirovik.musicvideo.base;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
}
