/*
 * Callback that reports progress as an amount out of a total, with a flag marking completion.
 */
package com.library.network;

public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);

}
