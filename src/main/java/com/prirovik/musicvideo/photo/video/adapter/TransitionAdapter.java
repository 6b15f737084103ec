/*
 * Shows each BaseTransition's icon and title and marks the enabled one through the row's selected
 * state. The enabled flags live on the transition objects themselves, so setSelected rewrites them
 * on the list the caller supplied, and the mark survives rebinding. Taps report the row's current
 * adapter position to the listener; the owner decides what selecting means.
 */
package com.prirovik.musicvideo.photo.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.llszhang.ksmu.videotransform.R;
import com.prirovik.musicvideo.photo.video.transition.BaseTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * The transitions to choose from, each with its icon and title; the selected one is marked.
 */
public class TransitionAdapter extends RecyclerView.Adapter<TransitionAdapter.TransitionHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    /**
     * Starts empty, so nothing is shown before setTransitions.
     */
    private List<BaseTransition> transitions = new ArrayList<>();
    private OnItemClickListener listener;

    public TransitionAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTransitions(List<BaseTransition> transitions) {
        this.transitions = transitions;
        notifyDataSetChanged();
    }

    /**
     * Enables the one at position and disables the rest, e.g. position 2 of 4 leaves only index 2
     * enabled; a position outside the list disables all of them.
     */
    public void setSelected(int position) {
        for (int i = 0; i < transitions.size(); i++) {
            transitions.get(i).setEnabled(i == position);
        }
        // Every row is redrawn because the previously marked row, wherever it is, must lose its
        // mark.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transitions.size();
    }

    @Override
    public TransitionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransitionHolder(LayoutInflater.from(context).inflate(R.layout.photo_edit_video_transition_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TransitionHolder holder, int position) {
        BaseTransition transition = transitions.get(position);
        holder.icon.setImageResource(transition.getIconRes());
        holder.title.setText(transition.getTitleRes());
        // Set on every bind, so a recycled row never keeps the mark of the transition it showed
        // before.
        holder.itemView.setSelected(transition.isEnabled());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so the reported index follows the row if items have moved.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class TransitionHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        TransitionHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.transition_item_icon);
            title = itemView.findViewById(R.id.transition_item_title);
        }
    }
}
