package com.jd.ad.sdk.loader;

/** Stand-in for the JD SDK's splash size groups, chosen by the slot's height to width ratio. */
public enum AdSize {
    FULL_SCREEN("splash_full", "9x16", 1.6f, 2.4f),
    HALF_SCREEN("splash_half", "2x3", 1.2f, 1.6f),
    ILLEGAL_SIZE("", "", 0f, 0f);

    private final String templateId;
    private final String sizeKey;
    private final float minRatio;
    private final float maxRatio;

    AdSize(String templateId, String sizeKey, float minRatio, float maxRatio) {
        this.templateId = templateId;
        this.sizeKey = sizeKey;
        this.minRatio = minRatio;
        this.maxRatio = maxRatio;
    }

    public static AdSize of(float height, float width) {
        float ratio = height / width;
        for (AdSize size : values()) {
            if (ratio >= size.minRatio && ratio < size.maxRatio) {
                return size;
            }
        }
        return ILLEGAL_SIZE;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getSizeKey() {
        return sizeKey;
    }
}
