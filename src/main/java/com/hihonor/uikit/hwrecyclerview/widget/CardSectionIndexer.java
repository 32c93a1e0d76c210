/*
 * A SectionIndexer with added card-attach and section-update callbacks.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.widget.SectionIndexer;

public interface CardSectionIndexer extends SectionIndexer {
    void onCardAttached();

    void updateSections();
}
