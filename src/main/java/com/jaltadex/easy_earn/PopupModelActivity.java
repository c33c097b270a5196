package com.jaltadex.easy_earn;

import android.os.Bundle;

import base.AppBaseActivity;

public class PopupModelActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_model);
    }
}
