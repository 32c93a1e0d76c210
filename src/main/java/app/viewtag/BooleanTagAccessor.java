/*
 * Adapts the generic TagAccessor to a boolean view flag, reading and writing through
 * ViewTagSupport.FlagTags.
 */
package app.viewtag;

import android.view.View;

public final class BooleanTagAccessor extends ViewTagSupport.TagAccessor {
    public BooleanTagAccessor(int tagKey, Class valueType, int changeType, int minVersion) {
        super(tagKey, valueType, changeType, minVersion);
    }

    @Override // ViewTagSupport.TagAccessor
    public final Object getValue(View view) {
        return ViewTagSupport.FlagTags.getFlag(view);
    }

    @Override // ViewTagSupport.TagAccessor
    public final void setValue(View view, Object value) {
        // A value that is not a Boolean throws ClassCastException.
        ViewTagSupport.FlagTags.setFlag(view, (Boolean) value);
    }

    @Override // ViewTagSupport.TagAccessor
    public final boolean hasChanged(Object oldValue, Object newValue) {
        Boolean oldFlag = (Boolean) oldValue;
        Boolean newFlag = (Boolean) newValue;
        // null counts as false
        return !((oldFlag != null && oldFlag.booleanValue()) == (newFlag != null && newFlag.booleanValue()));
    }
}
