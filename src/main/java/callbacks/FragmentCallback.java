package callbacks;

/**
 * The job list behind a job detail screen: moves to the next or previous job.
 */
public interface FragmentCallback {
    boolean hasNext();

    boolean hasPrevious();

    void showNext();

    void showPrevious();

    void onJobLoaded();
}
