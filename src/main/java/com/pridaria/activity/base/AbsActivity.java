/*
 * Activity base whose onCreate applies the language check from LanguageHelper once the framework's
 * own onCreate has finished.
 */
package com.pridaria.activity.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pridaria.language.LanguageHelper;

/**
 * 所有activity 基类<br>
 * <br>
 */
public abstract class AbsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageHelper.shouldUseEnglish(this);
    }

}
