// Stand-in for the billing helper's inventory: the purchases owned, by SKU. Nothing here queries
// an inventory, so it stays empty.
package util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
