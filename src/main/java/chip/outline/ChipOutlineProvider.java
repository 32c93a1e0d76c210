/*
 * Supplies a chip view's outline from its chip drawable, so that shadow and clipping follow the
 * drawable's shape.
 */
package chip.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider
{
    public final Chip chip;
    
    public ChipOutlineProvider(final Chip chip) {
        this.chip = chip;
    }
    
    @Override
    @TargetApi(21)
    public final void getOutline(final View view, final Outline outline) {
        // The drawable is read from the chip on every call rather than stored in this provider.
        final ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
            return;
        }
        // Without a drawable, the outline is given alpha 0, so it casts no visible shadow.
        outline.setAlpha(0.0f);
    }
}
