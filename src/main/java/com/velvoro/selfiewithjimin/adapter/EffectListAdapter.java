/*
 * Fills a RecyclerView with one ImageView per thumbnail bitmap and sends each tap to
 * Edit.applyEffect with the tapped position. The thumbnails must therefore be in the same order as
 * the effects Edit selects by index.
 */
package com.velvoro.selfiewithjimin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoro.selfiewithjimin.Edit;

import java.util.ArrayList;

/**
 * The effect row: one thumbnail per filter, in the order of Edit's filter list; tapping one
 * applies that effect.
 */
public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.ViewHolder> {
    Context context;
    ArrayList<Bitmap> thumbnails;

    /**
     * The context must be the Edit activity, because the click handler casts it to Edit; with any
     * other context the first tap throws a ClassCastException.
     */
    public EffectListAdapter(Context context, ArrayList<Bitmap> thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ViewHolder(ImageView thumbnail) {
            super(thumbnail);
            this.thumbnail = thumbnail;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(context);
        // Each thumbnail fills the row's height and keeps its aspect ratio.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(4, 4, 4, 4);
        thumbnail.setLayoutParams(params);
        thumbnail.setAdjustViewBounds(true);
        return new ViewHolder(thumbnail);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A recycled holder gets a new bitmap and a new listener on every bind.
        holder.thumbnail.setImageBitmap(thumbnails.get(position));
        // The position is read from the holder when the tap happens, not captured at bind time, so
        // it stays correct after items move. It can be RecyclerView.NO_POSITION if the item is
        // gone.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Edit) context).applyEffect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }
}
