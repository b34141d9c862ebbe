package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorrabex.AppTest;

import org.junit.Test;

/** J3: login with user id and password. */
public class LoginActivityTest extends AppTest {

    @Test
    public void rightPasswordOpensHome() {
        Intent next = login("9000000001", "retail@123");
        assertEquals(CustomActivity.class.getName(), next.getComponent().getClassName());
    }
}
