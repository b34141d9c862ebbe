/*
 * A Gson model of one commission group. Each @SerializedName repeats its field's name, so a field
 * can be renamed without changing which JSON key fills it.
 */
package com.dorrabex.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A provider type of the commission list ("/commission"): its name, icon URL and the
 * providerscount operator commissions in data.
 */
public class Commission {

    @SerializedName("providertype")
    private String providertype;

    @SerializedName("icon")
    private String icon;

    /**
     * Read as its own number, not taken from data's size; Gson leaves it 0 when the key is
     * missing.
     */
    @SerializedName("providerscount")
    private int providerscount;

    /**
     * Stays null when the reply has no data key, so callers must check before iterating.
     */
    @SerializedName("data")
    private List<DataOuter> data;

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getProviderscount() {
        return providerscount;
    }

    public void setProviderscount(int providerscount) {
        this.providerscount = providerscount;
    }

    public List<DataOuter> getData() {
        return data;
    }

    public void setData(List<DataOuter> data) {
        this.data = data;
    }
}
