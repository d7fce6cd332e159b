/*
 * Declares one native init method that takes an Android Context.
 */
package com.calnozo.init;

import android.content.Context;

public class Init1 {
    public static native void init(Context context);
}
