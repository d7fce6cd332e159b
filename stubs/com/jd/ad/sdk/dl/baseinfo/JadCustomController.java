package com.jd.ad.sdk.dl.baseinfo;

/** Stand-in for the JD ad SDK's privacy controller: by default the SDK may read the location, and gets no device ids. */
public abstract class JadCustomController {

    public boolean canReadLocation() {
        return true;
    }

    public boolean canUseLocation() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public String getImeiAndOaid() {
        return null;
    }

    public JadLocation getTencentLocation() {
        return null;
    }
}
