/*
 * Lazily created singleton that gives the withdraw screen its currency name, read from
 * CentreDataStorage on every call rather than stored here.
 */
package com.yd.deal.helper;

import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

/**
 * The withdraw screen's settings: the currency name the task centre was launched with.
 */
public class DealDataStorage {

    private static DealDataStorage instance;

    public static DealDataStorage getInstance() {
        if (instance == null) {
            instance = new DealDataStorage();
        }
        return instance;
    }

    public String getCurrency() {
        return CentreDataStorage.getInstance().getCurrency();
    }
}
