/*
 * A minimal fragment on BaseFragment that inflates its view from TestBinding and otherwise only
 * logs its own lifecycle. initView, onVisibleChange and destroy write debug logs tagged with the
 * instance. init, initEvent, obtainData, aaa and dealBaseHandlerMsg have empty bodies.
 */
package com.talberen.dustcatcher.ui.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talberen.dustcatcher.databinding.TestBinding;
import com.library.base.activity.BaseActivity;
import com.library.base.fragment.BaseFragment;
import com.library.common.utils.LogUtils;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

public class TestFragment extends BaseFragment<TestBinding, BaseActivity, BaseFragment.BaseHandler> {
    public TestFragment() {
if(this==null){AccessBridge2.access$0();}Exist.started();    }

    @Override
    public TestBinding setContentLayout(LayoutInflater inflater, ViewGroup container) {
if(this==null){AccessBridge2.access$0();}Exist.started();
        // Inflates without the container, so the root view is not attached here and gets no layout
        // params from the parent.
        return TestBinding.inflate(inflater);
    }

    @Override
    public void init() {
if(this==null){AccessBridge2.access$0();}Exist.started();

    }

    @Override
    public void initView() {
if(this==null){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;
        // Appending this puts the instance identity in each message, so logs from separate
        // TestFragment instances can be told apart.
        LogUtils.d("测试fragment","initView  "+this);
    }

    @Override
    public void initEvent() {
if(this==null){AccessBridge2.access$0();}Exist.started();

    }

    @Override
    public void onVisibleChange() {
if(this==null){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;

        // The super call runs first, so the log shows isFragmentVisible after the base class has
        // handled the change.
        super.onVisibleChange();
        LogUtils.d("测试fragment","onVisibleChange: "+isFragmentVisible+"  "+this);
    }

    @Override
    public void dealBaseHandlerMsg(Message msg) {
if(this==null){AccessBridge2.access$0();}Exist.started();

    }

    @Override
    public void destroy() {
if(this==null){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;

        LogUtils.d("测试fragment","destroy  "+this);
    }

    public void aaa() {
if(this==null){AccessBridge2.access$0();}Exist.started();

    }

    @Override
    public void obtainData() {
if(this==null){AccessBridge2.access$0();}Exist.started();

    }
}
