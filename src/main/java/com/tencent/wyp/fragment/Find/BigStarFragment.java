/*
 * Inflates the fragment_big_star layout into its container without attaching it, and adds no view
 * logic, data loading or state of its own.
 */
package com.tencent.wyp.fragment.Find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wyp.R;

public class BigStarFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_star, container, false);
        return view;
    }
}
