package com.dorrabex.model;

/**
 * Element type of Constant.AMT_CONT. Nothing fills or reads that list.
 */
public class AmtContent {
}
