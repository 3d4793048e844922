package com.jalnoren.managers;

import com.jalnoren.bean.OwnPurchaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user has bought, as the account page lists it.
 */
public class PurchaseManager {
    public static final PurchaseManager instance = new PurchaseManager();

    /**
     * The owned purchases known so far (the store is asked when none is known); empty when none.
     */
    public List<OwnPurchaseBean> getPurchaseList() {
        List<OwnPurchaseBean> list = AppConfigManager.INSTANCE.getOwnedPurchases(false);
        return list == null ? new ArrayList<>() : list;
    }
}
