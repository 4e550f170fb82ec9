/* Stand-in for Google Maps' MapFragment: no renderer; its view is a placeholder telling where the camera looks. */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setBackgroundColor(Color.rgb(170, 218, 255));
        view.setText("Map");
        return view;
    }

    /**
     * Never null here, whereas the real getMap can return null.
     */
    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap((TextView) getView());
        }
        return map;
    }
}
