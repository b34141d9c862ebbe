package com.dorrabex.model;

/**
 * Element type of Constant.AMTINFO. Nothing fills or reads that list.
 */
public class AmtInfo {
}
