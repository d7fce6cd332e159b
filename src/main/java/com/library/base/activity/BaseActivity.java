/*
 * Base class for binding-backed activities. onCreate calls the abstract hooks in a fixed order, so
 * subclasses fill in steps rather than override onCreate.
 */
package com.library.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * The app's screens: the layout comes from setContentLayout's binding, then the hooks run in the
 * order init, initView, initEvent, obtainData.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    protected T viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before the binding exists, so viewBinding is still null inside it.
        init();
        viewBinding = setContentLayout(getLayoutInflater());
        // setContentLayout must return a non-null binding; the view tree hangs off its root.
        setContentView(viewBinding.getRoot());
        initView();
        initEvent();
        obtainData();
    }

    public abstract T setContentLayout(LayoutInflater inflater);

    public abstract void init();

    public abstract void initView();

    public abstract void initEvent();

    public abstract void obtainData();

    /**
     * Gives subclasses and callers the activity itself typed as a Context.
     */
    public Context getContext() {
        return this;
    }
}
