/*
 * Serializable holder for eleven string fields of a checksum reply, each starting as an empty
 * string and each reachable either directly or through its getter and setter.
 */
package com.dorrabex.usingupi.model;

import java.io.Serializable;

/**
 * Because every field starts as "", a getter returns null only if null was stored through the
 * setter or by direct assignment.
 */
public class ChecksumResponse implements Serializable {

    public String MID = "";
    public String ORDER_ID = "";
    public String CUST_ID = "";
    public String MOBILE_NO = "";
    public String EMAIL = "";
    public String CHANNEL_ID = "";
    /**
     * The amount is kept as text, so any arithmetic needs an explicit parse by the caller.
     */
    public String TXN_AMOUNT = "";
    public String WEBSITE = "";
    public String INDUSTRY_TYPE_ID = "";
    public String CALLBACK_URL = "";
    /**
     * Holds the hash exactly as it is set; nothing in this class computes or checks it.
     */
    public String CHECKSUMHASH = "";

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getCUST_ID() {
        return CUST_ID;
    }

    public void setCUST_ID(String CUST_ID) {
        this.CUST_ID = CUST_ID;
    }

    public String getMOBILE_NO() {
        return MOBILE_NO;
    }

    public void setMOBILE_NO(String MOBILE_NO) {
        this.MOBILE_NO = MOBILE_NO;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public String getTXN_AMOUNT() {
        return TXN_AMOUNT;
    }

    public void setTXN_AMOUNT(String TXN_AMOUNT) {
        this.TXN_AMOUNT = TXN_AMOUNT;
    }

    public String getWEBSITE() {
        return WEBSITE;
    }

    public void setWEBSITE(String WEBSITE) {
        this.WEBSITE = WEBSITE;
    }

    public String getINDUSTRY_TYPE_ID() {
        return INDUSTRY_TYPE_ID;
    }

    public void setINDUSTRY_TYPE_ID(String INDUSTRY_TYPE_ID) {
        this.INDUSTRY_TYPE_ID = INDUSTRY_TYPE_ID;
    }

    public String getCALLBACK_URL() {
        return CALLBACK_URL;
    }

    public void setCALLBACK_URL(String CALLBACK_URL) {
        this.CALLBACK_URL = CALLBACK_URL;
    }

    public String getCHECKSUMHASH() {
        return CHECKSUMHASH;
    }

    public void setCHECKSUMHASH(String CHECKSUMHASH) {
        this.CHECKSUMHASH = CHECKSUMHASH;
    }
}
