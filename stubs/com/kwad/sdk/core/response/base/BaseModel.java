package com.kwad.sdk.core.response.base;

import java.io.Serializable;

/** Stand-in for the Kuaishou SDK's base of all response models. */
public class BaseModel implements Serializable {
}
