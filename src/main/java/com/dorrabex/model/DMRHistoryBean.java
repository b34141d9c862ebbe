package com.dorrabex.model;

/**
 * One row of the DMR wallet history ("/transactionsdmr"); same keys as HistoryBean, kept as text.
 */
public class DMRHistoryBean extends HistoryBean {
}
