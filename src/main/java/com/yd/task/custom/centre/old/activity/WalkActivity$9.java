package com.yd.task.custom.centre.old.activity;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.AssetPoJo;

class WalkActivity$9 implements CentreHttpDataStorage.OnHttpDataListener<AssetPoJo> {
 final WalkActivity this$0;

 WalkActivity$9(WalkActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(AssetPoJo assetPoJo) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showBalance(assetPoJo.reward);
 }

 @Override
 public void error(Exception e) {
 }
}
