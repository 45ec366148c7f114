package com.zenlatix.ihm.utils;

import android.os.Bundle;
import android.view.View;

import com.zenlatix.R;

/**
 * WebViewActivity for terms the user must accept: its accept button closes the screen with
 * RESULT_OK. Leaving it otherwise gives RESULT_CANCELED.
 */
public class WebViewWithAcceptActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.acceptButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.web_view_with_accept_activity;
    }
}
