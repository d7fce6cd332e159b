/*
 * Callbacks for a photo list: the new count after an add, the index of a deleted photo, and the
 * URIs with cached views and the clicked index for viewing.
 */
package com.talberen.dustcatcher.listener;

import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.List;

public interface OnPhotosListener {
    void onAdd(int size);
    void onDelete(int position);
    void onLook(List<Uri> uris, SparseArray<ImageView> cacheView, int clickPosition);
}
