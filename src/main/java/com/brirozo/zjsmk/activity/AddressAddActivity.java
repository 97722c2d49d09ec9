package com.brirozo.zjsmk.activity;

import android.os.Bundle;

import com.rallaria.router.RouterActivity;

/**
 * New address: AddressChangeActivity's form started empty, so it is saved without an id.
 */
@RouterActivity("addaddress")
public class AddressAddActivity extends AddressChangeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyAddressToolbar.setTitle("新增地址");
    }
}
