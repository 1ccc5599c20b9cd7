package com.cyrarex.app.aiphoto.best.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * androidx's Fragment under the short names the fragments call: c() getActivity, g() getContext,
 * o() getResources, and the lifecycle hooks y onCreate, F onResume, D onPause, A onDestroy, each
 * run after androidx's own callback. C stands for the called flag the hooks set.
 */
public class BaseFragment extends Fragment {
    public boolean C;

    public final FragmentActivity c() {
        return getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final Resources o() {
        return getResources();
    }

    public void y(Bundle savedInstanceState) {
        C = true;
    }

    public void F() {
        C = true;
    }

    public void D() {
        C = true;
    }

    public void A() {
        C = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        y(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        F();
    }

    @Override
    public void onPause() {
        super.onPause();
        D();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        A();
    }
}
