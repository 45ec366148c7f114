/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment of Google's Maps SDK: an androidx
 * Fragment that layouts and code can add. Its GoogleMap (see there) lives as long as the fragment;
 * getMapAsync hands it over on the main looper once the fragment is attached.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (map == null) {
            map = new GoogleMap(context.getApplicationContext());
        }
        handler.post(this::handOverMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapCanvasView(inflater.getContext(), map);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        if (isAdded()) {
            handler.post(this::handOverMap);
        }
    }

    private void handOverMap() {
        if (!isAdded()) {
            return;
        }
        List<OnMapReadyCallback> ready = new ArrayList<>(callbacks);
        callbacks.clear();
        for (OnMapReadyCallback callback : ready) {
            callback.onMapReady(map);
        }
    }
}
