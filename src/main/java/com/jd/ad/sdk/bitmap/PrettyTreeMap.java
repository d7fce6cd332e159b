/*
 * Sorted TreeMap whose toString prints the entries in key order, each in braces, joined by commas
 * inside parentheses.
 */
package com.jd.ad.sdk.bitmap;

import java.util.Map;
import java.util.TreeMap;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

public class PrettyTreeMap<K, V> extends TreeMap<K, V> {

    public PrettyTreeMap() {
        super();
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }

    @Override
    public String toString() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        StringBuilder sb = new StringBuilder();

        sb.append("( ");
        for (Map.Entry<K, V> entry : this.entrySet()) {
            sb.append('{').append(entry.getKey()).append(':').append(entry.getValue()).append("}, ");
        }

        if (!this.isEmpty()) {
            // Removes the trailing ", " left after the last entry, so keys 1→a, 2→b give "( {1:a},
            // {2:b} )"; this is skipped when the map is empty, which prints "(  )" with two
            // spaces.
            sb.replace(sb.length() - 2, sb.length(), "");
        }
        sb.append(" )");

        return sb.toString();
    }
}
