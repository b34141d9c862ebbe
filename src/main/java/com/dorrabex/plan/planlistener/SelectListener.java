package com.dorrabex.plan.planlistener;

/**
 * Called by the plan list adapters (through AppConfig.SELECTLISTENER_MOBILE / _DTH) when the user
 * picks a plan: amount is the plan price the recharge screen puts in its amount field; the two
 * other values are extra plan details and may be empty.
 */
public interface SelectListener {
    /**
     * The amount arrives as text; name and description may be empty strings.
     */
    void onSelect(String amount, String name, String description);
}
