package com.dorrabex.model;

/**
 * Element type of Constant.BANKIFSC. Nothing fills or reads that list.
 */
public class BankListBean {
}
