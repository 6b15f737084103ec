/*
 * Binds each Photo's file, center-cropped through Glide, into a strip cell and reports taps to the
 * listener the owner sets. setPhotos keeps a reference to the caller's list rather than a copy and
 * redraws every cell.
 */
package com.prirovik.musicvideo.photo.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.photo.pickphoto.beans.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The strip of the editor's photos.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    /**
     * Starts empty so getItemCount is 0 before setPhotos is called.
     */
    private List<Photo> photos = new ArrayList<>();
    private OnItemClickListener listener;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPhotos(List<Photo> photos) {
        // Changes the caller later makes to this same list show only after another notify call.
        this.photos = photos;
        notifyDataSetChanged();
    }

    public Photo getPhoto(int position) {
        return photos.get(position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.photo_edit_video_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        Glide.with(context).load(new File(photos.get(position).getPath())).centerCrop().into(holder.image);
        // A fresh click listener is set on every bind, so a recycled cell never keeps a listener
        // from its earlier binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time rather than captured from the
                // bind, so it follows the item if items have moved since.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.photo_item_image);
        }
    }
}
