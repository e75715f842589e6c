/*
 * Shows each AboutUs item as a topic_cell row holding only its title, and reuses a recycled row
 * view when the list passes one in.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AboutUsAdapter extends ArrayAdapter<AboutUs> {
    public AboutUsAdapter(Context context, ArrayList<AboutUs> topics) {
        // Resource 0 is passed because getView inflates its own layout instead of using the
        // default one.
        super(context, 0, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AboutUs aboutUs = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.topic_cell, parent, false);
        }
        TextView topicTitle = convertView.findViewById(R.id.topic_label);
        topicTitle.setText(aboutUs.title);
        return convertView;
    }
}
