package com.dorrabex.dthconnmodel;

/**
 * A new DTH connection package from "/ws/dthcon/getplans": the box (sub_product), its name and
 * description, the amount and the package_key sent as field1 of the booking.
 */
public class PackageModel {

    /**
     * Every field is set by GetPlansRequest from the JSON key of the same name, and stays null
     * until set.
     */
    private String name;

    private String sub_product;

    private String description;

    /**
     * Kept as the reply's text, not a number; parse it before any arithmetic.
     */
    private String amount;

    private String package_key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_product() {
        return sub_product;
    }

    public void setSub_product(String sub_product) {
        this.sub_product = sub_product;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPackage_key() {
        return package_key;
    }

    public void setPackage_key(String package_key) {
        this.package_key = package_key;
    }
}
