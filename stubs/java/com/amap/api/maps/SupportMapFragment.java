// Stand-in for AMap's SupportMapFragment (com.amap.api.maps): the fragment that shows a map. With
// the native map engine out of reach (see AMap), its view is a plain panel telling where the
// camera is and how many markers there are, with a row per marker that has a title; a tap on a row
// is a tap on that marker.
package com.amap.api.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private LinearLayout panel;
    private final AMap map = new AMap(this::showMap);

    public AMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE6));
        showMap();
        return panel;
    }

    @Override
    public void onDestroyView() {
        panel = null;
        super.onDestroyView();
    }

    private void showMap() {
        if (panel == null) {
            return;
        }
        panel.removeAllViews();
        TextView summary = new TextView(panel.getContext());
        summary.setText(map.describe());
        panel.addView(summary);
        for (final Marker marker : map.markers()) {
            if (marker.getTitle() == null) {
                continue;
            }
            TextView row = new TextView(panel.getContext());
            row.setText(marker.getTitle());
            row.setOnClickListener(v -> map.clickMarker(marker));
            panel.addView(row);
        }
    }
}
