/*
 * A Gson model for one operator's commission. The two boolean flags are read through ispercent()
 * and isslab() rather than is-prefixed bean getters, and each @SerializedName matches its field's
 * own name.
 */
package com.dorrabex.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The commission of one operator: a flat or percentage commission, or (isslab) slabcount slabs
 * in slab.
 */
public class DataOuter {

    @SerializedName("providername")
    private String providername;

    /**
     * Defaults to false when the key is absent, in which case the commission reads as a flat
     * amount.
     */
    @SerializedName("ispercent")
    private boolean ispercent;

    /**
     * Kept as text as the server sends it, so callers parse it before doing arithmetic.
     */
    @SerializedName("commission")
    private String commission;

    /**
     * When true, the slabs in slab carry the commission and the single commission value may not
     * apply.
     */
    @SerializedName("isslab")
    private boolean isslab;

    /**
     * A separate count from the server, not computed from slab, so it can differ from slab's
     * actual size.
     */
    @SerializedName("slabcount")
    private int slabcount;

    /**
     * Stays null when the key is missing, as it may be for operators without slabs.
     */
    @SerializedName("slab")
    private List<Slab> slab;

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public boolean ispercent() {
        return ispercent;
    }

    public void setIspercent(boolean ispercent) {
        this.ispercent = ispercent;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public boolean isslab() {
        return isslab;
    }

    public void setIsslab(boolean isslab) {
        this.isslab = isslab;
    }

    public int getSlabcount() {
        return slabcount;
    }

    public void setSlabcount(int slabcount) {
        this.slabcount = slabcount;
    }

    public List<Slab> getSlab() {
        return slab;
    }

    public void setSlab(List<Slab> slab) {
        this.slab = slab;
    }
}
