package com.yd.task.custom.centre.old.activity;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.base.pojo.drink.DrinkPoJo;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

/**
 * Countdown callbacks for the drink button. While time remains, the button stays disabled and
 * shows the wait text.
 */
class DrinkActivity$6 implements DrinkActivity.TimeManagerHandler.OnTimeListener {
 final DrinkActivity this$0;
 final DrinkPoJo val$drinkPoJo;
 final Button val$button;

 DrinkActivity$6(DrinkActivity activity, DrinkPoJo drinkPoJo, Button button) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  this$0 = activity;
  val$drinkPoJo = drinkPoJo;
  val$button = button;
 }

 @Override
 public void next(String remaining) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  String text = "等待" + remaining + "后再喝";
  val$button.setEnabled(false);
  val$button.setText(text);
  // Takes 1000 ms off per next() call, so 5000 ms becomes 4000 after one call.
  val$drinkPoJo.time -= 1000L;
 }

 @Override
 public void end() {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  // Set to zero at the end instead of relying on the per-call subtraction reaching it.
  val$drinkPoJo.time = 0L;
  val$button.setEnabled(true);
  DrinkActivity.access$400(this$0).startAnimation();
  FrameLayout waterLayout = (FrameLayout)this$0.findViewById(R.id.water_fl);
  // Slides the water layer down by its own height over 3 s, speeding up as it goes. setFillAfter
  // keeps it at the end position.
  TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)waterLayout.getHeight());
  animation.setDuration(3000L);
  animation.setInterpolator(new AccelerateInterpolator());
  animation.setRepeatMode(2);
  animation.setFillAfter(true);
  waterLayout.startAnimation(animation);
  DrinkActivity.access$800(this$0);
 }
}
