/*
 * Feeds a RecyclerView one swatch for each entry of the fixed COLORS array. At bind time each
 * row's background is set to its colour. A click looks up the colour by the holder's adapter
 * position and passes the int to the listener, if one is set. The listener is read at click time,
 * so it may be set after the adapter is created.
 */
package com.allebex.foodcameraapp.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allebex.foodcameraapp.R;

/**
 * The brush sheet's palette: a swatch a colour; a click reports the swatch's colour.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    /**
     * This order is the order of the swatches. getItemCount and both lookups index this array, so
     * adding a colour here needs no other change.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.rgb(255, 152, 0),
            Color.YELLOW, Color.GREEN, Color.BLUE, Color.rgb(156, 39, 176), Color.rgb(121, 85, 72)};

    private final LayoutInflater inflater;
    private OnColorPickerClickListener onColorPickerClickListener;

    public ColorPickerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new ViewHolder(inflater.inflate(R.layout.row_color_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(COLORS[position]);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener onColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener;
    }

    /**
     * A non-static inner class, so the click handler reads the adapter's current listener rather
     * than a copy.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before a listener is set are ignored.
                    if (onColorPickerClickListener != null) {
                        onColorPickerClickListener.onColorPickerClickListener(COLORS[getAdapterPosition()]);
                    }
                }
            });
        }
    }

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }
}
