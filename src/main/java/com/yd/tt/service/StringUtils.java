/*
 * Formats a byte count as a short readable size in 1024-based units.
 */
package com.yd.tt.service;

import java.text.DecimalFormat;

/**
 * String Utils.
 *
 */
public class StringUtils {

    /**
     * The long literal keeps 1024 to the fourth power from overflowing int arithmetic.
     */
    private static final long T = 1024L * 1024 * 1024 * 1024;
    private static final long G = 1024 * 1024 * 1024;
    private static final long M = 1024 * 1024;
    private static final long K = 1024;

    /**
     * 将字节数转换成人能看懂的格式
     *
     * @param size 字节数，按1024进制换算单位
     * @return 转换后的字符串
     */
    public static String bytesToHuman(long size) {
        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (size < 1) {
            return "0 " + units[units.length - 1];
        }
        String result = null;
        // Picks the first, largest divider that does not exceed size. Because the last divider is
        // 1, every positive size gets a result. For example, 1536 is below M but at least K, so it
        // gives "1.5 KB".
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long value, long divider, String unit) {
        double result =
                divider > 1 ? (double) value / (double) divider : (double) value;
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 2048 gives "2
        // KB".
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }

}
