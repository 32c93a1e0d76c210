/*
 * Adapts the generic TagAccessor to a text view tag, reading and writing through
 * ViewTagSupport.TextTags.
 */
package app.viewtag;

import android.text.TextUtils;
import android.view.View;

public final class CharSequenceTagAccessor extends ViewTagSupport.TagAccessor {
    public CharSequenceTagAccessor(int tagKey, Class valueType, int changeType, int minVersion) {
        super(tagKey, valueType, changeType, minVersion);
    }

    @Override // ViewTagSupport.TagAccessor
    public final Object getValue(View view) {
        return ViewTagSupport.TextTags.getText(view);
    }

    @Override // ViewTagSupport.TagAccessor
    public final void setValue(View view, Object value) {
        ViewTagSupport.TextTags.setText(view, (CharSequence) value);
    }

    @Override // ViewTagSupport.TagAccessor
    public final boolean hasChanged(Object oldValue, Object newValue) {
        // TextUtils.equals compares characters, so a String and a Spanned with the same text count
        // as unchanged, and two nulls are equal.
        return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
    }
}
