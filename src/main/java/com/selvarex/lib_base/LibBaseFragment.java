/*
 * Fragment counterpart of the base screen. mContext is filled in onAttach, so it is set before any
 * view exists. The view inflated from getLayoutId() reaches the subclass through viewCreated,
 * after the platform's own onViewCreated.
 */
package com.selvarex.lib_base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Inflates getLayoutId() and calls viewCreated once the view exists. Written in Java so that
 * subclasses may take the view as View or View?.
 */
public abstract class LibBaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False leaves adding the view to the container to the fragment manager; true would attach
        // it here as well.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void viewCreated(View view, Bundle savedInstanceState);

    protected void setStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }
}
