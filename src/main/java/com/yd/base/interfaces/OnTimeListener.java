/*
 * Implementers receive the key of a task and how many seconds it has left.
 */
package com.yd.base.interfaces;

/**
 * A countdown tick of a task: the task's key and the seconds left.
 */
public interface OnTimeListener {
    void onTime(String hashCodeTaskID, int time);
}
