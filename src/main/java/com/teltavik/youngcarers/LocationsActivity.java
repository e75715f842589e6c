/*
 * Shows the local areas from CsvReader with the stored choice checked. A tap saves the new choice,
 * marks the disclaimer as agreed, reports the pick through WebService and closes the screen. The
 * saved value is the row position under the key LOCATION in the APP_SETTINGS preferences, and the
 * adapter compares it with each row to set the check mark. When started with the START_UP_ROUTINE
 * flag, the screen opens CardActivity before finishing.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class LocationsActivity extends AppCompatActivity {

    public ArrayList<Location> locations = new ArrayList<>();

    private SharedPreferences preferences;
    /**
     * Index of the checked row. It defaults to 0, so the first area shows as chosen before any
     * pick is stored.
     */
    private Integer locationIdx;
    private LocationAdapter locationAdapter;
    private Context context;


    /**
     * True only when the launching intent sets START_UP_ROUTINE; a missing extra reads as false.
     */
    private Boolean fromStartUp = false;

    private CsvReader csvReader = new CsvReader();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.options);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromStartUp = extras.getBoolean(Constants.START_UP_ROUTINE);
        }

        preferences = getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
        locationIdx = preferences.getInt("LOCATION",0);
        TextView titleTextView = findViewById(R.id.header_text);
        titleTextView.setText("Local Area");

        Toolbar toolbar = findViewById(R.id.navigationBar);
        setSupportActionBar(toolbar);

        this.locations = csvReader.locations();

        locationAdapter = new LocationAdapter(this, locations);

        ListView locationListView = findViewById(R.id.list_view);

        locationListView.setAdapter(locationAdapter);

        locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                Location selectedLocation = locations.get(position);

                SharedPreferences.Editor editor = preferences.edit();
                // The position is stored, not the location's identifier, so the saved choice
                // depends on the row order that csvReader.locations() returns.
                editor.putInt("LOCATION", position);
                // commit writes synchronously, so the value is saved before the activity finishes.
                editor.commit();

                locationIdx = position;
                // Redraws the check marks. The activity finishes right after, so this shows only
                // while the list is still on screen.
                locationAdapter.notifyDataSetChanged();

                // The agreement flag goes to the default preferences file, not to APP_SETTINGS, so
                // code that reads it must look there.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Constants.DISCLAIMER_AGREED, true).commit();

                AppInteraction appInteraction = new AppInteraction(selectedLocation.title, "Local Area Pick");
                new WebService(appInteraction).execute(appInteraction.urlString());


                // When started from the start-up routine, the card screen opens first; otherwise
                // finish simply returns to the previous screen.
                if (fromStartUp) {
                    Intent i = new Intent(context, CardActivity.class);
                    startActivity(i);
                }
                finish();
            }

        });

    }

    /**
     * Adapter over the same list object as locations, drawing each area as a CheckedTextView row.
     */
    public class LocationAdapter extends ArrayAdapter<Location> {

        public LocationAdapter(Context context, ArrayList<Location> locations) {
            super(context, 0, locations);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            Location location = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered. A reused view keeps its
                // old check state until it is set below, which is why both branches call
                // setChecked.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.option_row, parent, false);
            }
            // Lookup view for data population
            CheckedTextView locationText = convertView.findViewById(R.id.row_title);
            // Populate the data into the template view using the data object
            locationText.setText(location.title);

            // locationIdx is an Integer compared with an int, so it is unboxed; onCreate sets it
            // before the list can draw.
            if (position == locationIdx) {
                locationText.setChecked(true);
            } else {
                locationText.setChecked(false);
            }

            // Return the completed view to render on screen
            return convertView;
        }
    }


}
