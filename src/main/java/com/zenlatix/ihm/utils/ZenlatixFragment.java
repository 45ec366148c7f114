/*
 * Lets fragments share the activity's wrapped context and resources. getZenlatixResources builds a
 * new ZenlatixResources around the fragment's resources on every call.
 */
package com.zenlatix.ihm.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenlatix.ZenlatixResources;

/**
 * Fragment that hands out the host activity as its context when that host is a
 * ZenlatixCompatActivity.
 */
public class ZenlatixFragment extends Fragment {

    @Override
    public Context getContext() {
        FragmentActivity activity = getActivity();
        // Otherwise the fragment's default is used, which is null when the fragment is not
        // attached.
        return activity instanceof ZenlatixCompatActivity ? activity : super.getContext();
    }

    public ZenlatixResources getZenlatixResources() {
        return new ZenlatixResources(super.getResources());
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }
}
