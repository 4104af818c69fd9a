/*
 * An ArrayAdapter over drawable resource ids. Its getView reuses the recycled view when one is
 * supplied and otherwise inflates the layout it was given, then sets the item's id on the image
 * view found by imageViewId.
 */
package com.dranevex.photogridcollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One item per drawable id, each shown in the image view imageViewId of the item layout layoutId.
 */
public class CustomAdapter extends ArrayAdapter<Integer> {

    private final int layoutId;
    private final int imageViewId;

    public CustomAdapter(Context context, int layoutId, int imageViewId, ArrayList<Integer> drawables) {
        super(context, layoutId, drawables);
        this.layoutId = layoutId;
        this.imageViewId = imageViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its layout; only the image resource below is replaced.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        ((ImageView) view.findViewById(imageViewId)).setImageResource(getItem(position));
        return view;
    }
}
