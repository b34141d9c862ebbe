package com.dorrabex.model;

/**
 * Placeholder type of LoginRequest's unused "bean" field; the login reply itself is kept in the
 * session and read through model.login.LoginResponse.
 */
public class LoginBean {
}
