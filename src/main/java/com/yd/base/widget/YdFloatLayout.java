/*
 * Draggable floating container: a RelativeLayout that lets children receive taps but takes over
 * the gesture once the finger moves past the touch slop, then follows the finger inside the
 * parent's bounds. On release it counts the gesture as a click if the finger ended within the
 * tolerance of where it went down. Otherwise it slides to the nearer left or right edge. Touch
 * fields written on ACTION_DOWN, in either onInterceptTouchEvent or onTouchEvent, are read by the
 * later MOVE and UP handling, and the sizes kept by onMeasure bound the drag.
 */
package com.yd.base.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yd.base.base.R;

/**
 * ============================================================
 * 描述：悬浮图层管理
 * ============================================================
 **/
public class YdFloatLayout extends RelativeLayout {
    private float mTouchX;
    private float mTouchY;
    private float mTouchStartX;
    private float mTouchStartY;
    private int mWidth;
    private int mHeight;
    /**
     * Fallback parent size for clamping and edge snapping until onMeasure reads a laid-out parent.
     */
    private int mParentWidth = 1080;
    private int mParentHeight = 1920;
    /**
     * Raw pixels, not scaled by density; the comparison is strict.
     */
    private static final float TOLERANCE_RANGE = 18.0f; // 点击事件容错范围
    /**
     * Only movement beyond this scaled slop lets the intercept take the gesture from children.
     */
    private int mTouchSlop;
    private boolean isTopBar;

    public YdFloatLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public YdFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Sizes are recorded only when both specs are EXACTLY. The parent must be a ViewGroup; it
        // reports 0 until it has been laid out itself, and the fallback is kept until then.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            mWidth = widthSize;
            mHeight = heightSize;
            ViewGroup parent = (ViewGroup) getParent();
            if (parent.getWidth() > 0 && parent.getHeight() > 0) {
                mParentWidth = parent.getWidth();
                mParentHeight = parent.getHeight();
            }
            Log.d("FloatLayout", "ParentWidth: " + mParentWidth + "，ParentHeight: " + mParentHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN returns false so it still reaches children; only a MOVE past the slop returns true,
        // after which the rest of the gesture comes to onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.clearAnimation();
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mTouchStartX = ev.getRawX();
                mTouchStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                int movedY = (int) Math.abs(ev.getY() - mTouchY);
                int movedX = (int) Math.abs(x - mTouchX);
                if (movedY > mTouchSlop || movedX > mTouchSlop) {
                    // The intercepting MOVE is handed to onTouchEvent directly so the view jumps
                    // to the finger at once.
                    return onTouchEvent(ev);
                }
                break;
        }
        return false;
    }

    /**
     * 顶部的高度包括title的
     *
     * @return
     */
    public float getStatusBarHeight() {
        Resources resources = this.getResources();
        // System status bar height plus this library's title height, both in pixels; e.g. 72 and
        // 144 give 216.
        int statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        float titleHeight = this.getContext().getResources().getDimension(R.dimen.hd_base_topic_height);
        return statusBarHeight + titleHeight;
    }

    /**
     * 设置是顶部View
     */
    public void setTopBar() {
        isTopBar = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.clearAnimation();
                mTouchX = event.getX();
                mTouchY = event.getY();
                mTouchStartX = event.getRawX();
                mTouchStartY = event.getRawY();
                // Claiming DOWN makes the following MOVE and UP arrive here when no child took the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Subtracting the touch point inside the view keeps the finger over the same spot:
                // pressed 40px from the left edge at rawX 500, the left edge goes to 460.
                float moveX = event.getRawX() - mTouchX;
                float moveY = event.getRawY() - mTouchY;
                if (isTopBar) {
                    // Raw Y counts from the top of the screen, so for a top bar the bars above the
                    // parent are removed before clamping.
                    moveY = moveY - getStatusBarHeight();
                }

                if (moveX < 0) {
                    moveX = 0;
                }
                // Keeps the whole view inside the parent: with parent width 1080 and view width
                // 200, x stops at 880.
                if (moveX > (mParentWidth - mWidth)) {
                    moveX = mParentWidth - mWidth;
                }
                if (moveY < 0) {
                    moveY = 0;
                }
                if (moveY > (mParentHeight - mHeight)) {
                    moveY = mParentHeight - mHeight;
                }
                this.setY(moveY);
                this.setX(moveX);
                this.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // 容错处理 移动范围在容错范围内视为点击
                float upRawY = event.getRawY();
                float upRawX = event.getRawX();
                // A finger lifted 10px right and 5px down from its start counts as a click; 18px
                // or more on either axis does not.
                if (Math.abs(upRawX - mTouchStartX) < TOLERANCE_RANGE && Math.abs(upRawY - mTouchStartY) < TOLERANCE_RANGE) {
                    this.performClick();
                    return true;
                }

                // Compares the view's center with the parent's: x 400 and width 200 give 500,
                // under 540 for a 1080 parent, so it slides to the left edge over 250ms.
                if (this.getX() + (mWidth >> 1) > mParentWidth >> 1) {
                    ObjectAnimator.ofFloat(this, "x", this.getX(), mParentWidth - mWidth).setDuration(250).start();
                } else {
                    ObjectAnimator.ofFloat(this, "x", this.getX(), 0).setDuration(250).start();
                }
                return true;
            default:
                // Other actions, including CANCEL, go to RelativeLayout and leave the view where
                // the drag ended, without snapping.
                return super.onTouchEvent(event);
        }
    }
}
