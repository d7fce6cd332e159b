/*
 * Holds only the separator table that the request signing shares with parsing.
 */
package com.library.network.util;

public class GlobalInformation {
    /** Separators that BaseMethod picks from to join the signed "data" parameter; SignUtil.getParams splits by them. */
    public static final String[] Parameters = {"~!~", "~@~", "~#~", "~%~"};
}
