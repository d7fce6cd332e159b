package com.yd.config.utils;

import com.yd.base.util.HDBase64Utils;

/**
 * The ad SDK's name for the digests of {@link HDBase64Utils}.
 */
public class Base64Utils extends HDBase64Utils {
}
