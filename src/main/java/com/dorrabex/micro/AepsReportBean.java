/*
 * Holds one row of an AEPS report as plain string fields, including the amounts and the ist
 * timestamp, so no numeric or date parsing happens in this class. AepsReportRequest.onResponse
 * creates one instance per element of the reply's data array, fills it through the setters and
 * publishes the finished list in Constant.AEPS_REPORT. The @SerializedName keys match the JSON
 * keys that onResponse reads by hand, so renaming a key means changing both places.
 */
package com.dorrabex.micro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorrabex.model.BaseSerializable;

/**
 * Each field is public and also has a getter and a setter; every setter stores its argument
 * unchanged, with no trimming, validation or null check.
 */
public class AepsReportBean extends BaseSerializable {

    /**
     * Like every other key here, ist is read with getString in onResponse, which throws when a key
     * is absent, so one row missing any key turns the whole reply into ERROR.
     */
    @SerializedName("ist")
    @Expose
    public String Ist;
    @SerializedName("username")
    @Expose
    public String Username;
    @SerializedName("FirstName")
    @Expose
    public String FirstName;
    @SerializedName("MiddleName")
    @Expose
    public String MiddleName;
    @SerializedName("LastName")
    @Expose
    public String LastName;
    @SerializedName("outletname")
    @Expose
    public String Outletname;
    /**
     * amt and settledamt stay as the text the server sent; any sum or comparison must convert them
     * first.
     */
    @SerializedName("amt")
    @Expose
    public String Amt;
    @SerializedName("settledamt")
    @Expose
    public String Settledamt;
    @SerializedName("status")
    @Expose
    public String Status;
    @SerializedName("pgrefno")
    @Expose
    public String Pgrefno;
    /**
     * The four aeps_ keys keep their underscores in the field names, and the getter and setter
     * names copy the field names rather than standard bean casing.
     */
    @SerializedName("aeps_matm_bank")
    @Expose
    public String Aeps_matm_bank;
    @SerializedName("aeps_aadhaar_matm_card")
    @Expose
    public String Aeps_aadhaar_matm_card;
    @SerializedName("aeps_matm_type")
    @Expose
    public String Aeps_matm_type;
    @SerializedName("aeps_matm_mobile")
    @Expose
    public String Aeps_matm_mobile;

    public String getIst() {
        return Ist;
    }

    public void setIst(String ist) {
        Ist = ist;
    }

    public String getAeps_matm_mobile() {
        return Aeps_matm_mobile;
    }

    public void setAeps_matm_mobile(String aeps_matm_mobile) {
        Aeps_matm_mobile = aeps_matm_mobile;
    }

    public String getAeps_matm_type() {
        return Aeps_matm_type;
    }

    public void setAeps_matm_type(String aeps_matm_type) {
        Aeps_matm_type = aeps_matm_type;
    }

    public String getAeps_aadhaar_matm_card() {
        return Aeps_aadhaar_matm_card;
    }

    public void setAeps_aadhaar_matm_card(String aeps_aadhaar_matm_card) {
        Aeps_aadhaar_matm_card = aeps_aadhaar_matm_card;
    }

    public String getAeps_matm_bank() {
        return Aeps_matm_bank;
    }

    public void setAeps_matm_bank(String aeps_matm_bank) {
        Aeps_matm_bank = aeps_matm_bank;
    }

    public String getPgrefno() {
        return Pgrefno;
    }

    public void setPgrefno(String pgrefno) {
        Pgrefno = pgrefno;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSettledamt() {
        return Settledamt;
    }

    public void setSettledamt(String settledamt) {
        Settledamt = settledamt;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getOutletname() {
        return Outletname;
    }

    public void setOutletname(String outletname) {
        Outletname = outletname;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

}
