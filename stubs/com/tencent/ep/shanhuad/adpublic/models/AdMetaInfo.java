package com.tencent.ep.shanhuad.adpublic.models;

import com.tencent.qqpim.discovery.AdDisplayModel;

/** Stand-in for the Tencent ShanHu ad SDK's ad texts and icon, with the display model behind them. */
public class AdMetaInfo {
    public String title;
    public String desc;
    public String cta;
    public String icon;
    private final AdDisplayModel model;

    public AdMetaInfo(AdDisplayModel model) {
        this.model = model;
    }

    public AdDisplayModel getModel() {
        return model;
    }
}
