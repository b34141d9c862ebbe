package com.dorrabex.listener;

import com.dorrabex.model.RechargeBean;

/**
 * Callback of RechargeRequest: type is "RECHARGE" with the parsed transaction, or an error tag
 * with a null bean.
 */
public interface RechargeListener {
    /**
     * bean is non-null only when type is "RECHARGE"; check type first.
     */
    void onRecharge(String type, String message, RechargeBean bean);
}
