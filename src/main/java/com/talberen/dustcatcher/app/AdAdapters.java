package com.talberen.dustcatcher.app;

/**
 * The ad adapters App registers at start: each adapter's static load(AdViewAdRegistry) puts it in
 * the registry when its network's SDK classes load. One line per adapter as the ad issues land.
 */
final class AdAdapters {
    static void register() {
    }
}
