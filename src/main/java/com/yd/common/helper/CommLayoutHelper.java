package com.yd.common.helper;

/**
 * Helper a manager keeps for assembling ad layouts (AdViewManager.commLayoutHelper).
 */
public class CommLayoutHelper {
}
