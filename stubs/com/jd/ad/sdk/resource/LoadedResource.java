package com.jd.ad.sdk.resource;

/** Stand-in for the JD SDK's loaded resource. */
public interface LoadedResource<Z> {
}
