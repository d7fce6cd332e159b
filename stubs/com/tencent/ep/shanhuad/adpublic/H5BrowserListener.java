package com.tencent.ep.shanhuad.adpublic;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

/** Stand-in for the Tencent ShanHu ad SDK's hook the host app gives for opening a clicked ad. */
public interface H5BrowserListener {
    void openH5(String url);

    void openAppDetailPage(AdMetaInfo info, AdDisplayModel model);
}
