/*
 * Base class for binding-backed fragments. Creating the view makes a fresh main-thread handler,
 * runs init and inflates the binding. onViewCreated then runs the view, event and data hooks.
 * Resume, pause and hide/show all recompute isFragmentVisible from the resumed flag and isHidden.
 * onDestroyView drops pending messages before calling destroy. A subclass that overrides
 * onVisibleChange must call the base version to keep the flag current.
 */
package com.library.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.library.base.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * The app's tabs and pages: the view comes from setContentLayout's binding, then init, initView,
 * initEvent and obtainData run; onVisibleChange follows resume, pause and hide/show; the handler's
 * messages reach dealBaseHandlerMsg while the fragment is added.
 */
public abstract class BaseFragment<T extends ViewBinding, A extends BaseActivity, H extends BaseFragment.BaseHandler> extends Fragment {
    protected T viewBinding;
    protected A activity;
    protected H baseHandler;
    /** Resumed and not hidden, as onVisibleChange last found it. */
    protected boolean isFragmentVisible;
    private boolean resumed;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            // If the host is not a BaseActivity, activity stays null and subclasses must check
            // before use.
            activity = (A) context;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Made before init so init can already post to it; each new view gets its own handler.
        baseHandler = (H) new BaseHandler(this);
        init();
        // The binding is created after init, so viewBinding is null during init.
        viewBinding = setContentLayout(inflater, container);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
        obtainData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before onVisibleChange, which reads it.
        resumed = true;
        onVisibleChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        onVisibleChange();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires for hide and show through fragment transactions; isHidden already reports the new
        // state here.
        onVisibleChange();
    }

    /** Called when the fragment may have come into or gone out of sight. */
    public void onVisibleChange() {
        // Resumed and hidden gives false, paused and shown gives false; only resumed and shown
        // gives true.
        isFragmentVisible = resumed && !isHidden();
    }

    @Override
    public void onDestroyView() {
        // Clearing the queue first keeps queued messages from reaching dealBaseHandlerMsg after
        // the view and destroy's cleanup are gone.
        baseHandler.removeCallbacksAndMessages(null);
        destroy();
        super.onDestroyView();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public abstract T setContentLayout(LayoutInflater inflater, ViewGroup container);

    public abstract void init();

    public abstract void initView();

    public abstract void initEvent();

    public abstract void obtainData();

    public abstract void destroy();

    public abstract void dealBaseHandlerMsg(Message msg);

    /** Main-thread handler that hands its messages to the fragment, holding it weakly. */
    public static class BaseHandler extends Handler {
        private final WeakReference<BaseFragment<?, ?, ?>> fragment;

        public BaseHandler(BaseFragment<?, ?, ?> fragment) {
            // Bound to the main looper, so handleMessage runs on the UI thread whatever thread
            // sent the message.
            super(Looper.getMainLooper());
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseFragment<?, ?, ?> target = fragment.get();
            // The weak reference lets a queued message outlive the fragment without keeping it in
            // memory; after detach, isAdded is false and the message is ignored.
            if (target != null && target.isAdded()) {
                target.dealBaseHandlerMsg(msg);
            }
        }
    }
}
