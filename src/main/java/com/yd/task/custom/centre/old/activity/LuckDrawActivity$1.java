package com.yd.task.custom.centre.old.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.task.custom.centre.R;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

/**
 * Reads getRight(), which is 0 before layout, so this must run after the progress view is laid
 * out.
 */
class LuckDrawActivity$1 implements Runnable {
 final LuckDrawActivity this$0;
 final View val$progressView;
 final int val$pbStart;
 final int val$nmgvCenter;
 final int val$openNum;
 final boolean val$finalIsEnabled;
 final boolean val$isOpen;
 final boolean val$finalIsCanClick;
 final int val$stage;

 LuckDrawActivity$1(LuckDrawActivity activity, View progressView, int pbStart, int nmgvCenter, int openNum, boolean finalIsEnabled, boolean isOpen, boolean finalIsCanClick, int stage) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  this$0 = activity;
  val$progressView = progressView;
  val$pbStart = pbStart;
  val$nmgvCenter = nmgvCenter;
  val$openNum = openNum;
  val$finalIsEnabled = finalIsEnabled;
  val$isOpen = isOpen;
  val$finalIsCanClick = finalIsCanClick;
  val$stage = stage;
 }

 @Override
 public void run() {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  // Offsets the badge from the progress view's right edge. For example, right 300, pbStart 20 and
  // nmgvCenter 25 give a left margin of 295.
  int leftMargin = val$progressView.getRight() + val$pbStart - val$nmgvCenter;
  View nmgvLayout = View.inflate(this$0, R.layout.centre_custom_luck_drawn_nmgv, null);
  String countText = val$openNum + "次";
  TextView roundView = (TextView)nmgvLayout.findViewById(R.id.round);
  roundView.setEnabled(val$finalIsEnabled);
  ((TextView)nmgvLayout.findViewById(R.id.text)).setText(countText);
  TextView nmgvView = (TextView)nmgvLayout.findViewById(R.id.nmgv);
  nmgvView.setEnabled(!val$isOpen);
  // The click listener and the wobble are set only when the stage can be clicked. Otherwise any
  // earlier listener is cleared.
  nmgvView.setOnClickListener(val$finalIsCanClick ? LuckDrawActivity.access$000(this$0, val$stage) : null);
  if(val$finalIsCanClick) {
   // Rotates between 0 and 20 degrees about the view's own centre (1 = relative to self). It
   // swings three cycles every 3 s and repeats without end (-1).
   Animation animation = new RotateAnimation(0.0F, 20.0F, 1, 0.5F, 1, 0.5F);
   animation.setInterpolator(new CycleInterpolator(3.0F));
   animation.setRepeatCount(-1);
   animation.setDuration(3000L);
   nmgvView.startAnimation(animation);
  }

  // Gives the whole layout a copy of the params of roundView's parent inside the inflated layout,
  // with the new left margin. The cast requires FrameLayout.LayoutParams.
  FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams)((LinearLayout)roundView.getParent()).getLayoutParams());
  layoutParams.leftMargin = leftMargin;
  nmgvLayout.setLayoutParams(layoutParams);
  LuckDrawActivity.access$100(this$0).addView(nmgvLayout);
 }
}
