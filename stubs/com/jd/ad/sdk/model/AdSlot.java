package com.jd.ad.sdk.model;

import com.jd.ad.sdk.slot.AdSlotInfo;

/** Stand-in for the JD SDK's ad slot: slot info plus the matched template id and size key. */
public class AdSlot extends AdSlotInfo {
    public String templateId;
    public String sizeKey;

    public AdSlot(String placementId, float width, float height) {
        super(placementId, width, height);
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setSizeKey(String sizeKey) {
        this.sizeKey = sizeKey;
    }
}
