package zoom;

import app.touch.GenericMotionHandler;

import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * The image that ctrl + mouse wheel zooms (GenericMotionHandler.zoomTarget).
 */
public final class ImageZoomTarget implements GenericMotionHandler.ZoomTarget {
    public final HwImageView imageView;

    public ImageZoomTarget(HwImageView imageView) {
        this.imageView = imageView;
    }
}
