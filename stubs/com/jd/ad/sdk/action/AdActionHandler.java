package com.jd.ad.sdk.action;

/** Stand-in for the JD SDK's ad action handler (handed over with a render event). */
public interface AdActionHandler {
}
