/*
 * Adapts the home list into one header row at position 0, followed by one row per Card at
 * positions 1 to n. getItemCount adds one for the header, getItemViewType picks the header type
 * only for position 0, and onBindViewHolder takes one off the position to index cards. Both holder
 * types report taps through OnCardListener with their adapter position, and the header's button
 * always reports 0. The first and last card rows get rounded top and bottom backgrounds so the
 * card rows look like one block under the header.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CardRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CardRecycleAdapter";

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private ArrayList<Card> cards = new ArrayList<>();
    private OnCardListener mOnCardListener;
    private Context ctx;

    /**
     * Supplies the header's title, subtitle, button text, icon bitmap and preference.
     */
    public CustomCard customCard;

    public CardRecycleAdapter(CustomCard customCard, ArrayList<Card> cards, Context context, OnCardListener onCardListener) {
        this.customCard = customCard;
        this.cards = cards;
        this.ctx = context;
        this.mOnCardListener = onCardListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER){
            if (customCard.preference == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_cell, parent, false);
                return new ViewHolderHeader(view, mOnCardListener);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_cell, parent, false);
                return new ViewHolderHeader(view, mOnCardListener);
            }
        } else if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_view_row_layout, parent, false);
            return new ViewHolderItem(view, mOnCardListener);
        } else {
            // getItemViewType returns only TYPE_HEADER or TYPE_ITEM, so this is reached only if a
            // different view type is introduced.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderItem) {
            // Item rows start at position 1, so position 1 binds cards.get(0).
            int value = position - 1;
            Card card = cards.get(value);
            ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
            // Titles are shown in upper case using the device's default locale.
            viewHolderItem.cellTitle.setText(card.title.toUpperCase());
            viewHolderItem.cellSubtitle.setText(card.subtitle);
            viewHolderItem.imageView.setImageResource(card.imageResource());
            // NOTE: Coloring Icons
            viewHolderItem.imageView.setColorFilter(ctx.getResources().getColor(card.tintColour()));

            // With five cards, position 1 gets the rounded top and position 5 the rounded bottom.
            // With a single card, position 1 equals cards.size() and the top shape wins.
            if (position == 1) {
                holder.itemView.setBackgroundResource(R.drawable.rounded_top_cell);
            } else if (position == cards.size()) {
                holder.itemView.setBackgroundResource(R.drawable.rounded_bottom_cell);
            } else {
                // A reused first or last row loses its rounded corners in the middle.
                holder.itemView.setBackgroundResource(0);
            }

        } else if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            viewHolderHeader.headerTitle.setText(customCard.title);
            viewHolderHeader.headerSubtitle.setText(customCard.subtitle);
            viewHolderHeader.headerButton.setText(customCard.buttonTitle);
            // The header bitmap is built again from the context each time the header is bound.
            viewHolderHeader.heroIcon.setImageBitmap(customCard.imageBitmap(ctx));

            if (customCard.preference == 0) {
                holder.itemView.setBackgroundResource(R.drawable.rounded_cell);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.rounded_cell);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty card list still shows the header.
        return cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)){
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position){
        return position == 0;
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView headerTitle, headerSubtitle;
        Button headerButton;
        ImageView heroIcon;
        OnCardListener onCardListener;

        public ViewHolderHeader(View itemView, OnCardListener onCardListener) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.title);
            headerSubtitle = itemView.findViewById(R.id.subtitle);
            headerButton = itemView.findViewById(R.id.actionButton);
            heroIcon = itemView.findViewById(R.id.heroIcon);

            // The button reports position 0 through the adapter's listener, separately from the
            // row tap below.
            headerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCardListener.onCardClick(0);
                }
            });

            this.onCardListener = onCardListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read from the RecyclerView at tap time rather than stored at bind,
            // so it reflects the row's current place in the list.
            onCardListener.onCardClick(getAdapterPosition());
        }
    }

    class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView cellTitle, cellSubtitle;
        ImageView imageView;
        OnCardListener onCardListener;

        public ViewHolderItem(View itemView, OnCardListener onCardListener) {
            super(itemView);
            cellTitle = itemView.findViewById(R.id.mainTitle);
            cellSubtitle = itemView.findViewById(R.id.subtitle);
            imageView = itemView.findViewById(R.id.cell_icon);
            this.onCardListener = onCardListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onCardListener.onCardClick(getAdapterPosition());
        }
    }

    /**
     * Implemented by CardActivity, which maps 0 to the header and any other position to
     * cards[position - 1].
     */
    public interface OnCardListener {
        void onCardClick(int position);
    }

}
