/*
 * Serializable channel entry inside an AdRation, filled by Gson from the config response.
 */
package com.yd.common.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One channel of an ad key's config: the network's typeKey ("广点通_1", "s2s_1", ...), its weight
 * for selectRation, the advertiser it belongs to and its ad places.
 */
public class Ration implements Serializable {
    public String name;
    public int type;
    public String typeKey;
    public double weight;
    public int advertiserId;
    public List<AdPlace> adplaces;

    @Override
    public String toString() {
        return "Ration{name='" + name + "', typeKey='" + typeKey + "', weight=" + weight + ", advertiserId=" + advertiserId + "}";
    }
}
