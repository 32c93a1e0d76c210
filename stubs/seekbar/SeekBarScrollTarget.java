package seekbar;

import app.touch.ScrollHandler;

import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

/**
 * Stand-in for the UI kit seek bar's mouse-wheel target: names the seek bar a ScrollHandler moves.
 */
public final class SeekBarScrollTarget implements ScrollHandler.SeekBarTarget {
    public final HwSeekBar seekBar;

    public SeekBarScrollTarget(HwSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
