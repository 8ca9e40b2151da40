/*
 * Activity that only delegates onCreate to AppCompatActivity and adds no behaviour of its own.
 */
package com.rentevan.hanumanchalisa;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
