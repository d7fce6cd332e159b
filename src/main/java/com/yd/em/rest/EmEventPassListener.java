/*
 * A callback that passes a single boolean saying whether an event passed.
 */
package com.yd.em.rest;

public interface EmEventPassListener {

    void eventPass(boolean isPass);
}
