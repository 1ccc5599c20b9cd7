package com.cyrarex.app.aiphoto.best.fragment;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * androidx's Fragment under the short names the fragments call: c() getActivity, g() getContext,
 * o() getResources.
 */
public class BaseFragment extends Fragment {
    public final FragmentActivity c() {
        return getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final Resources o() {
        return getResources();
    }
}
