package androidx.viewbinding;

import android.view.View;

/** Stand-in for androidx.viewbinding's ViewBinding (served only from Google's repository): a binding's root view. */
public interface ViewBinding {
    View getRoot();
}
