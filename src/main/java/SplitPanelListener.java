/**
 * Callback SplitPanel makes after a separator drag resizes its parts.
 */
public interface SplitPanelListener {
    void resizeEvent();
}
