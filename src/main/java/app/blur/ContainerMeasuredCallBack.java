package app.blur;

/**
 * Callback type of HnBlurBasePattern.setContainerMeasuredCallBack.
 */
public interface ContainerMeasuredCallBack {
}
