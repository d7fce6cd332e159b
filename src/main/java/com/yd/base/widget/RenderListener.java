/*
 * Single-method callback that implementers use to start rendering.
 */
package com.yd.base.widget;

/**
 * ============================================================
 * 描述：对外暴露类，用于开启渲染
 * ============================================================
 **/
public interface RenderListener {

    void render();

}
