/*
 * Each Article from the list given to the constructor is bound to a row inflated from topic_cell,
 * with its title placed in topic_label. A row handed back for reuse only gets its text replaced.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of SearchActivity's list: each shows one article's title.
 */
public class SearchAdapter extends ArrayAdapter<Article> {
    public SearchAdapter(Context context, ArrayList<Article> articles) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the base
        // class's one.
        super(context, 0, articles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.topic_cell, parent, false);
        }
        TextView articleTitle = convertView.findViewById(R.id.topic_label);
        articleTitle.setText(getItem(position).title);
        return convertView;
    }
}
