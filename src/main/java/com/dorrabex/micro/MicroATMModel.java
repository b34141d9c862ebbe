/*
 * Holds one micro ATM transaction record as twenty plain strings, one for each key of a
 * transaction entry in the server's JSON. MicroATMTransRequest creates one instance per element of
 * the reply's data array and fills every field through the setters, reading the same keys that the
 * @SerializedName values name. It then publishes the list in Constant.MICRO_ATM_MODEL. The Gson
 * annotations take effect only when the object goes through Gson; the shown parser reads the keys
 * with org.json instead.
 */
package com.dorrabex.micro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicroATMModel {

    @Expose
    @SerializedName("username")
    private String username;

    /**
     * The field name is capitalized to match the key "FirstName". Its setter can assign without
     * this because the parameter name differs in case.
     */
    @Expose
    @SerializedName("FirstName")
    private String FirstName;

    @Expose
    @SerializedName("MiddleName")
    private String MiddleName;

    @Expose
    @SerializedName("LastName")
    private String LastName;

    @Expose
    @SerializedName("outletname")
    private String outletname;

    /**
     * Amounts are kept as text. org.json getString turns a numeric value into its string, so 1500
     * arrives as "1500" and must be parsed before any arithmetic.
     */
    @Expose
    @SerializedName("amt")
    private String amt;

    @Expose
    @SerializedName("settledamt")
    private String settledamt;

    /**
     * This is the per-record status. It is separate from the top-level "status" of the reply,
     * which MicroATMTransRequest reads on its own.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("pgrefno")
    private String pgrefno;

    @Expose
    @SerializedName("ipaddress")
    private String ipaddress;

    @Expose
    @SerializedName("transactionStatus")
    private String transactionStatus;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    @Expose
    @SerializedName("bankRRN")
    private String bankRRN;

    @Expose
    @SerializedName("merchantName")
    private String merchantName;

    @Expose
    @SerializedName("terminalID")
    private String terminalID;

    @Expose
    @SerializedName("bankName")
    private String bankName;

    @Expose
    @SerializedName("cardNumber")
    private String cardNumber;

    @Expose
    @SerializedName("ist")
    private String ist;

    /**
     * The timestamp is stored exactly as received; nothing in this class parses or validates it.
     */
    @Expose
    @SerializedName("requestedTimestamp")
    private String requestedTimestamp;





    /**
     * Each getter returns null until its setter runs. Records built by MicroATMTransRequest have
     * all twenty fields set, or the parse fails before the record is used.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getOutletname() {
        return outletname;
    }

    public void setOutletname(String outletname) {
        this.outletname = outletname;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getSettledamt() {
        return settledamt;
    }

    public void setSettledamt(String settledamt) {
        this.settledamt = settledamt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPgrefno() {
        return pgrefno;
    }

    public void setPgrefno(String pgrefno) {
        this.pgrefno = pgrefno;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getBankRRN() {
        return bankRRN;
    }

    public void setBankRRN(String bankRRN) {
        this.bankRRN = bankRRN;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getIst() {
        return ist;
    }

    public void setIst(String ist) {
        this.ist = ist;
    }

    public String getRequestedTimestamp() {
        return requestedTimestamp;
    }

    public void setRequestedTimestamp(String requestedTimestamp) {
        this.requestedTimestamp = requestedTimestamp;
    }

}
