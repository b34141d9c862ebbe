/*
 * A mutable holder of one operator's provider fields, with a getter and setter for each. All
 * values are Strings, copied one by one from a Constant.OP entry, so a field that entry leaves out
 * stays null here.
 */
package com.dorrabex.model;

/**
 * An operator tile on the operator picker, copied from the matching Constant.OP entry.
 */
public class ClickOperatorBean {

    /**
     * The operator's code as text.
     */
    private String providercode;

    private String providername;

    private String providericon;

    private String providersmscode;

    /**
     * An enabled flag stored as text, not as a boolean, so callers compare strings.
     */
    private String isenabled;

    /**
     * Holds the provider type as text.
     */
    private String providertype;

    public String getProvidercode() {
        return providercode;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getProvidericon() {
        return providericon;
    }

    public void setProvidericon(String providericon) {
        this.providericon = providericon;
    }

    public String getProvidersmscode() {
        return providersmscode;
    }

    public void setProvidersmscode(String providersmscode) {
        this.providersmscode = providersmscode;
    }

    public String getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }
}
