package listener;

/**
 * Told when the recorded parts of a video have been joined and its preview frame saved.
 */
public interface PreviewListener {
    void onMergeFinished(String outputPath, String previewPath);
}
