package com.dorrabex.model;

/**
 * Holder for the Eko (DMR) part of the settings, referenced by SettingsRequest and
 * Constant.EKOMSG. No screen reads any value from it.
 */
public class EkoModel {
}
