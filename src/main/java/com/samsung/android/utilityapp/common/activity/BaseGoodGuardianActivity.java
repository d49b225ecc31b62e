/*
 * Base activity that decides what Back does from whether it was started from the home screen.
 * onCreate reads that flag from the launching intent (default true), and saved state overrides it
 * after recreation. onSaveInstanceState writes the flag back so it survives recreation, and
 * subclasses can read it through isStartedFromHomeScreen.
 */
package com.samsung.android.utilityapp.common.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.utilityapp.common.DebugLog;

public abstract class BaseGoodGuardianActivity extends AppCompatActivity {
      private static final String TAG = "GoodGuardianBaseActivity";
    private static final String IS_START_FROM_HOMESCREEN_KEY = "isStartFromHomeScreen";

      private boolean isStartFromHomeScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        isStartFromHomeScreen = getIntent().getBooleanExtra(IS_START_FROM_HOMESCREEN_KEY, true);

        // Saved state wins over the intent extra, so a recreated activity keeps the value it had
        // rather than re-reading the original intent.
        if (savedInstanceState != null) {
            isStartFromHomeScreen =
                    savedInstanceState.getBoolean(IS_START_FROM_HOMESCREEN_KEY, true);
        }

        DebugLog.info(TAG, "onCreate isNotStartFromGoodGuardianScreen " + isStartFromHomeScreen);
    }

    @Override
    public void onBackPressed() {
          DebugLog.info(TAG, "onBackPressed " + "isNotStartFromGoodGuardianScreen " + isStartFromHomeScreen);

        if (isStartFromHomeScreen) {
            super.onBackPressed();
        } else {
              // Otherwise the launch intent of a fixed package is started and this activity
              // finishes; if that package has no launch intent, the press does nothing.
              Intent intent = getPackageManager()
                      .getLaunchIntentForPackage("com.android.samsung.utilityapp");

            if (intent != null) {
                  startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(IS_START_FROM_HOMESCREEN_KEY, isStartFromHomeScreen);
    }

    protected boolean isStartedFromHomeScreen() {
        return isStartFromHomeScreen;
    }
}
