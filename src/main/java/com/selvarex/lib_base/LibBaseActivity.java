/*
 * Every screen gets one start-up order. The layout is set, mContext is filled and the screen is
 * registered with ActivityManager before the subclass's onBaseCreate runs, so subclass code can
 * already find its views. On destroy the screen leaves ActivityManager before the platform tears
 * it down.
 */
package com.selvarex.lib_base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.selvarex.muyu.utils.ActivityManager;

/**
 * Sets the layout of getLayoutId(), then hands over to onBaseCreate; every screen is registered
 * with ActivityManager while it lives.
 */
public abstract class LibBaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        ActivityManager.INSTANCE.addActivity(this);
        onBaseCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.INSTANCE.removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    protected void setStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }
}
