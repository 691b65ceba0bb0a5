// Stand-in for Play Billing's Purchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final List<String> skus;
    private final int purchaseState;

    Purchase(String sku, int purchaseState) {
        this.skus = Collections.singletonList(sku);
        this.purchaseState = purchaseState;
    }

    public List<String> getSkus() {
        return skus;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * Only PURCHASED here; Play Billing also defines UNSPECIFIED_STATE and PENDING.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
