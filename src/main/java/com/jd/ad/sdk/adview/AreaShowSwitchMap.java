/*
 * Maps each AreaShowType constant to a fixed case number (1 to 4) so a switch can branch on these
 * numbers rather than on raw ordinals.
 */
package com.jd.ad.sdk.adview;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Ffa210449;

/**
 * AreaShowType 在 switch 语句中使用的序号映射表
 */
public class AreaShowSwitchMap {
    /**
     * Indexed by ordinal(); a slot that is never filled stays 0, which matches no case number.
     */
    public static final int[] AREA_SHOW_TYPE_CASES;

    static {
        if (0 != 0) {
            Ffa210449.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Sized from the runtime enum, so a reordered or larger enum still fits.
        AREA_SHOW_TYPE_CASES = new int[AreaShowConfig.AreaShowType.values().length];
        try {
            // Each NoSuchFieldError catch skips a constant that is absent at runtime and leaves
            // its slot 0. For example, AREA_NOT_SHOW's slot becomes 2 when that constant exists.
            AREA_SHOW_TYPE_CASES[AreaShowConfig.AreaShowType.AREA_SHOW_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AREA_SHOW_TYPE_CASES[AreaShowConfig.AreaShowType.AREA_NOT_SHOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AREA_SHOW_TYPE_CASES[AreaShowConfig.AreaShowType.AREA_SHOW_WITH_CLICK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AREA_SHOW_TYPE_CASES[AreaShowConfig.AreaShowType.DEFAULT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
