package com.dorrabex.model;

/**
 * A row of the cash-back winners list ("/getwinnersdata2", Constant.WINNER), filled by
 * WinnerListRequest: the winner's name, the cash-back amount and when it was won.
 */
public class WinnerBean {

    private String name;

    /**
     * amount and timestamp are kept as received text, so parse amount before any arithmetic.
     */
    private String amount;

    private String timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
