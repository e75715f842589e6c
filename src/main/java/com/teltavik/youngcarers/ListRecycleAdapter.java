/*
 * Feeds article titles into a RecyclerView, inflating one topic_cell row per item and passing each
 * row tap, as a position, to an OnAboutListener supplied by the host. The favourites mode of
 * ADAPTER_TYPE changes both the row count and the binding when the list is empty, so getItemCount
 * and onBindViewHolder must stay in step.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// Adapter that lists article titles, showing a single "No Favourites" row when the favourites list is empty.
public class ListRecycleAdapter extends RecyclerView.Adapter<ListRecycleAdapter.ViewHolder> {


    private static final String TAG ="ListRecycleAdapter";


    private ArrayList<Article> items = new ArrayList<>();

    private Constants.ADAPTER_TYPE adapterType;





    private Context context;

    private OnAboutListener mOnAboutListener;





    public ListRecycleAdapter(ArrayList<Article> items, Context context, OnAboutListener onAboutListener, Constants.ADAPTER_TYPE adapterType) {
        // The list is kept by reference, so the caller can change it and call notifyDataSetChanged
        // for the rows to follow.
        this.items = items;
        this.context = context;
        this.mOnAboutListener = onAboutListener;
        this.adapterType = adapterType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        LayoutInflater li = LayoutInflater.from(parent.getContext());

        View view = li.inflate(R.layout.topic_cell, parent, false);
        ViewHolder vh = new ViewHolder(view,mOnAboutListener);

        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {



        // This matches the check in getItemCount: the count of 1 it returns gives position 0 here
        // with no item behind it, so items.get must not be reached in that case.
        if ((this.adapterType == Constants.ADAPTER_TYPE.FAVOURITES) && (this.items.size() == 0)) {
            holder.cellTitle.setText("No Favourites");
        } else {
            holder.cellTitle.setText((this.items.get(position).title));
        }

    }

    @Override
    public int getItemCount() {

        // For any other adapter type, an empty list shows no rows at all.
        if ((this.adapterType == Constants.ADAPTER_TYPE.FAVOURITES) && (this.items.size() == 0)) {
            return 1;
        } else {
            return items.size();
        }
    }

    //  ViewHolder Class that inherits Recycle View
    //    This takes our custom listener
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView cellTitle;
        OnAboutListener onAboutListener;

        //Constructor.
        public ViewHolder(View itemView, OnAboutListener onAboutListener) {
            super(itemView);

            cellTitle = itemView.findViewById(R.id.topic_label);
            this.onAboutListener = onAboutListener;

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index in the adapter, which can be
            // NO_POSITION (-1) while a layout is pending; the listener receives it unchanged.
            onAboutListener.onAboutClick(getAdapterPosition());
        }
    }

    /**
     * The host implements this to react to a row tap, given the row's position in items.
     */
    public interface OnAboutListener {
        void onAboutClick(int position);
    }


}
