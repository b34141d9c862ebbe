package com.dorrabex.model.profit;

/**
 * A profit report entry. ProfitRequest fills one per successful prepaid/DTH transaction
 * (opname, type, amount, profit = commission, txnid, status); the report screen then builds one per
 * operator with hitreq = number of transactions, the summed amount and profit, and the icon URL in opimg.
 */
public class ProfitModel {

    private String opname;

    private String type;

    /**
     * Amount and profit are held as text, so any per-operator sum parses them first; an unset
     * field stays null.
     */
    private String amount;

    private String profit;

    private String txnid;

    private String status;

    /**
     * The transaction count is kept as text, for example "3" for three transactions of one
     * operator.
     */
    private String hitreq;

    private String opimg;

    public String getOpname() {
        return opname;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHitreq() {
        return hitreq;
    }

    public void setHitreq(String hitreq) {
        this.hitreq = hitreq;
    }

    public String getOpimg() {
        return opimg;
    }

    public void setOpimg(String opimg) {
        this.opimg = opimg;
    }
}
