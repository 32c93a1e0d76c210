/*
 * Activity that only runs the platform's onCreate; it sets no content view and keeps no state.
 */
package com.hihonor.magictranslate;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
