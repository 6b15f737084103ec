/*
 * Feeds the my-videos grid with one thumbnail cell per video and recycles cells through a holder
 * kept in the view tag. setVideos replaces the list, and removeVideo drops the first entry with a
 * matching file path; each then calls notifyDataSetChanged. The cell height is fixed in the
 * constructor from the screen width.
 */
package com.prirovik.musicvideo.videos.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.utils.DisplayUtils;

import java.util.List;

public class MyVideosAdapter extends BaseAdapter {

    private List<MyVideo> videos;

    private int[] backgroundColors = {
            R.drawable.main_video_item_bg_color_one,
            R.drawable.main_video_item_bg_color_two,
            R.drawable.main_video_item_bg_color_three,
            R.drawable.main_video_item_bg_color_four,
            R.drawable.main_video_item_bg_color_five,
            R.drawable.main_video_item_bg_color_six,
            R.drawable.main_video_item_bg_color_seven,
            R.drawable.main_video_item_bg_color_eight,
    };

    private Context context;
    private LayoutInflater inflater;
    private int itemHeight;

    public MyVideosAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        int screenWidth = DisplayUtils.getScreenWidth(context);
        int margin = this.context.getResources().getDimensionPixelOffset(R.dimen.my_video_grid_margin);
        // Half the width less one margin. For example, a width of 1080 and a margin of 20 give 540
        // - 20 = 520 pixels, whereas the local adapter's (width - 3 * margin) / 2 gives 510 for
        // the same numbers.
        itemHeight = screenWidth / 2 - margin;
    }

    public void setVideos(List<MyVideo> videos) {
        // Stores the caller's list itself, and removeVideo later edits that same list.
        this.videos = videos;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.videos == null ? 0 : this.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getVideo(position);
    }

    public MyVideo getVideo(int position) {
        // Needs setVideos to have been called and a position below getCount.
        return this.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_videos_grid_item, parent, false);

            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();

            // Set once for each newly inflated cell; recycled cells keep it.
            layoutParams.height = itemHeight;

            convertView.setLayoutParams(layoutParams);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyVideo video = getVideo(position);

        // Uses the same eight-color cycle as the local grid; for example, position 9 gives index
        // 1.
        int colorIndex = position % backgroundColors.length;

        holder.image.setBackgroundResource(backgroundColors[colorIndex]);
        // Clears the old thumbnail of a recycled cell so its background color shows until Glide
        // loads the new one.
        holder.image.setImageResource(android.R.color.transparent);

        Glide.with(context).load("file://" + video.getThumbnail()).centerCrop().into(holder.image);

        return convertView;
    }

    public void removeVideo(MyVideo video) {
        // Returns without any change when the video is null or the list is unset or empty.
        if (video == null || videos == null || videos.size() <= 0) {
            return;
        }

        for (MyVideo v : videos) {
            if (TextUtils.equals(v.getVideoFilePath(), video.getVideoFilePath())) {
                videos.remove(v);

                notifyDataSetChanged();

                // Returning right after the removal means the for-each loop never continues over
                // the changed list.
                return;
            }
        }
    }

    class ViewHolder {
        public ImageView image;

        public ViewHolder(View convertView) {
            image = convertView.findViewById(R.id.image);
        }
    }
}
