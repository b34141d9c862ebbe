package com.dorrabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * One commission slab: for amounts from min to max the commission is paid, as a percentage when
 * ispercent is true, otherwise as a flat amount.
 */
public class Slab {

    /**
     * min and max are text, so parse them before comparing an amount against them.
     */
    @SerializedName("min")
    private String min;

    @SerializedName("max")
    private String max;

    @SerializedName("commission")
    private String commission;

    /**
     * A missing key leaves this false, so that slab counts as flat. For example, commission "2" on
     * 500 gives 10 when true and 2 when false.
     */
    @SerializedName("ispercent")
    private boolean ispercent;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public boolean getIspercent() {
        return ispercent;
    }

    public void setIspercent(boolean ispercent) {
        this.ispercent = ispercent;
    }
}
