package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

/**
 * Result of drinking a cup: the reward dialog, whose closing refreshes the screen.
 */
class DrinkActivity$2 implements CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo> {
 final DrinkActivity this$0;

 DrinkActivity$2(DrinkActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(EventSuccessPoJo successPoJo) {
  this$0.showReward(successPoJo);
 }

 @Override
 public void error(Exception e) {
  this$0.enableDrink();
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
