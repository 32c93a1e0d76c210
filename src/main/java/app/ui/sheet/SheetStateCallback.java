package app.ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import command.ViewCommand;

/**
 * View command that moves the behavior to a fixed target state through A(), and always reports the
 * command as handled.
 */
public final class SheetStateCallback implements ViewCommand {
    public final BottomSheetBehavior behavior;
    public final int targetState;

    public SheetStateCallback(BottomSheetBehavior bottomSheetBehavior, int targetState) {
        this.behavior = bottomSheetBehavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean execute(View view) {
        this.behavior.A(this.targetState);
        return true;
    }
}
