package com.dorrabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * A provider type from "/providertypes": usemainwallet "true" means payments of this type are made
 * from the main wallet, otherwise from the DMR wallet.
 */
public class ProviderTypes {

    @SerializedName("providertype")
    private String providertype;

    /**
     * Kept as a string, so the test is a text comparison with "true"; any other value, including
     * null, means the DMR wallet.
     */
    @SerializedName("usemainwallet")
    private String usemainwallet;

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public String getUsemainwallet() {
        return usemainwallet;
    }

    public void setUsemainwallet(String usemainwallet) {
        this.usemainwallet = usemainwallet;
    }
}
