/*
 * A draggable RelativeLayout that follows the finger inside its parent and, when released after a
 * drag, slides to the nearer left or right edge; a short tap performs a click instead. onMeasure
 * captures the view and parent sizes that onTouchEvent uses as clamping bounds. ACTION_DOWN has to
 * come first in each gesture because it records the grab offset and start point that MOVE and UP
 * rely on.
 */
package com.yd.em.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class EmFloatLayout extends RelativeLayout {
    private float mTouchX;
    private float mTouchY;
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Zero until a measure pass with exact specs, so before that the clamping and snap math treats
     * the view as having no size.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Fallback parent size used for clamping and snapping until onMeasure sees exact specs.
     */
    private int mParentWidth = 1080;
    private int mParentHeight = 1920;
    private static final float TOLERANCE_RANGE = 18; //容差值 ，当按下和放手都在这个范围内时，响应按钮事件

    public EmFloatLayout(Context context) {
        super(context);
    }

    public EmFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Sizes are updated only when both specs are EXACTLY; otherwise the previous values, or
        // the defaults, stay in use. The parent size is read from its measured size at this
        // moment.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
            mHeight = heightSize;
            mParentWidth = ((ViewGroup) getParent()).getMeasuredWidth();
            mParentHeight = ((ViewGroup) getParent()).getMeasuredHeight();
            Log.d("FloatLayout", "ParentWidth: " + mParentWidth + "，ParentHeight: " + mParentHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap animation so it does not fight the new drag.
                clearAnimation();
                // getX/getY give the offset of the touch inside this view, which keeps the grabbed
                // point under the finger; the raw start point is kept for tap detection on
                // release.
                mTouchX = e.getX();
                mTouchY = e.getY();
                mTouchStartX = e.getRawX();
                mTouchStartY = e.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = e.getRawX() - mTouchX;
                // Raw screen coordinate minus the grab offset; y is also shifted up by the view
                // height. Example: with a parent 1080 wide and a view 200 wide, x is clamped to
                // 0..880.
                float y = e.getRawY() - mTouchY - mHeight;
                if (x < 0) {
                    x = 0;
                }
                if (x > mParentWidth - mWidth) {
                    x = mParentWidth - mWidth;
                }
                if (y < 0) {
                    y = 0;
                }
                if (y > mParentHeight - mHeight) {
                    y = mParentHeight - mHeight;
                }
                setY(y);
                setX(x);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float endX = e.getRawX();
                float endY = e.getRawY();
                //按下和放手时都在容差范围之内时，才执行performClick()；
                if (Math.abs(endX - mTouchStartX) < TOLERANCE_RANGE &&
                        Math.abs(endY - mTouchStartY) < TOLERANCE_RANGE) {
                    performClick();
                    return true;
                }
                //view的中心坐标
                float viewCenterPointX = getX() + (mWidth >> 1);
                // Example: parent 1080, width 200; at x 500 the center is 600 > 540, so the view
                // animates to 880 in 250 ms; at x 300 the center is 400, so it animates to 0.
                if (viewCenterPointX > (mParentWidth >> 1)) {
                    ObjectAnimator.ofFloat(this, "x", getX(), mParentWidth - mWidth).setDuration(250).start();
                } else {
                    ObjectAnimator.ofFloat(this, "x", getX(), 0).setDuration(250).start();
                }
                return true;
        }
        // Other actions such as ACTION_CANCEL fall through to default handling, so no snap happens
        // for them.
        return super.onTouchEvent(e);
    }

}
