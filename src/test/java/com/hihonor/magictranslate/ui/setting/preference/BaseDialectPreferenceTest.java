/*
 * Binds a BaseDialectPreference to a hand-built row and checks that the title and checked state
 * set on the preference reach the row's views. The row holds a TextView with ViewIds.title and a
 * RadioButton with ViewIds.radio_widget. PreferenceViewHolder.createInstanceForTests wraps the row
 * directly, with no RecyclerView involved.
 */
package com.hihonor.magictranslate.ui.setting.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class BaseDialectPreferenceTest {
    @Test
    public void rowShowsTheTitleAndTheCheckedState() {
        Context context = RuntimeEnvironment.getApplication();
        // The AttributeSet is null, so only the setters below configure the preference.
        BaseDialectPreference preference = new BaseDialectPreference(context, null);
        preference.setTitle("Cantonese");
        preference.setChecked(true);
        LinearLayout row = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(ViewIds.title);
        row.addView(title);
        RadioButton radio = new RadioButton(context);
        radio.setId(ViewIds.radio_widget);
        row.addView(radio);

        // Binding can find the two views only through these ids, which is why both children are
        // given them above.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));

        assertEquals("Cantonese", title.getText().toString());
        assertTrue(radio.isChecked());
    }
}
