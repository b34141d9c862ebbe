// Stand-in for the Atom/BHIM UPI SDK's OrderUpiRequest (com.bhimapp.upisdk.model): a closed vendor
// SDK that no registry serves. What the app asks AtomUpiClient to collect.
package com.bhimapp.upisdk.model;

import java.util.List;

public class OrderUpiRequest {

    private String format;
    private String amt;
    private String apiToken;
    private String type;
    private String domainName;
    private List<String> allowedApiAppList;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /** Package names of the UPI apps the payer may use. */
    public List<String> getAllowedApiAppList() {
        return allowedApiAppList;
    }

    public void setAllowedApiAppList(List<String> allowedApiAppList) {
        this.allowedApiAppList = allowedApiAppList;
    }
}
