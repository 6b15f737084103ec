/*
 * Supplies the local-videos grid with thumbnail cells and, through the sticky-headers interface,
 * section headers whose icon and name come from the video at the given position. Both kinds of
 * view recycle convertView through a holder stored in the view tag. setVideos replaces the list
 * and removeVideo shrinks it in place, and each then calls notifyDataSetChanged. The cell height
 * is computed once, from the screen width, in the constructor.
 */
package com.prirovik.musicvideo.videos.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.llszhang.ksmu.videotransform.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.utils.DisplayUtils;

import java.util.List;

public class LocalVideosAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    /**
     * Null until setVideos is called. getCount treats null as empty, but getVideo and everything
     * that calls it need a list.
     */
    private List<LocalVideo> videos;

    /**
     * Cycled by position to give each cell a background color that shows while its thumbnail
     * loads.
     */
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
    private int margin;


    public LocalVideosAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        margin = this.context.getResources().getDimensionPixelOffset(R.dimen.my_video_grid_margin);
        // Leaves room for two columns and three margins across the width. For example, a width of
        // 1080 and a margin of 20 give (1080 - 60) / 2 = 510 pixels, which is used as the cell
        // height.
        itemHeight = (screenWidth - margin * 3) / 2;
    }

    public void setVideos(List<LocalVideo> videos) {
        // Keeps the caller's list itself rather than a copy, so removeVideo later edits that same
        // list.
        this.videos = videos;

        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // The grid groups consecutive positions that share a header id under a single header.
        return getVideo(position).getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.local_videos_header, viewGroup, false);


            holder = new HeaderViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            // A reused header view already carries the holder attached to it in the branch above.
            holder = (HeaderViewHolder) convertView.getTag();
        }

        LocalVideo video = getVideo(position);

        holder.icon.setImageResource(video.getHeaderIcon());
        holder.name.setText(video.getHeaderName());

        return convertView;
    }

    @Override
    public int getCount() {
        return this.videos == null ? 0 : this.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getVideo(position);
    }

    public LocalVideo getVideo(int position) {
        // Precondition: setVideos has been called and position is below getCount.
        return this.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift after removeVideo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_videos_grid_item, parent, false);

            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();

            // Only newly inflated cells get the height here; recycled cells keep the height they
            // were given.
            layoutParams.height = itemHeight;

            convertView.setLayoutParams(layoutParams);

            holder = new VideoViewHolder(convertView);


            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        LocalVideo video = getVideo(position);


        // The eight colors repeat; for example, position 10 gives 10 % 8 = 2, the third drawable.
        int colorIndex = position % backgroundColors.length;

        holder.image.setBackgroundResource(backgroundColors[colorIndex]);
        // Clears any thumbnail left on a recycled cell so the background color shows until Glide
        // finishes.
        holder.image.setImageResource(android.R.color.transparent);

        // The thumbnail is a filesystem path, turned into a file URI and center-cropped to fill
        // the cell.
        Glide.with(context).load("file://" + video.getThumbnail()).centerCrop().into(holder.image);

        return convertView;
    }

    public void removeVideo(MyVideo video) {
        // Nothing changes when the argument is null or the list is unset or empty.
        if (video == null || videos == null || videos.size() <= 0) {
            return;
        }

        for (LocalVideo v : videos) {
            // Compares file paths with a null-tolerant check; only the first match is removed.
            if (TextUtils.equals(v.getVideoFilePath(), video.getVideoFilePath())) {
                videos.remove(v);

                notifyDataSetChanged();

                // Returning right after the removal keeps the for-each loop from stepping over the
                // changed list.
                return;
            }
        }
    }

    class VideoViewHolder {
        public ImageView image;

        public VideoViewHolder(View convertView) {
            image = convertView.findViewById(R.id.image);
        }
    }

    class HeaderViewHolder {
        public ImageView icon;
        public TextView name;

        public HeaderViewHolder(View convertView) {
            icon = convertView.findViewById(R.id.icon);
            name = convertView.findViewById(R.id.name);
        }
    }
}
