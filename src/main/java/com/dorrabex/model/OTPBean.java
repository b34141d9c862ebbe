package com.dorrabex.model;

/**
 * Shared OTP holder (Constant.OTP). No screen reads any value from it.
 */
public class OTPBean {
}
