package callbacks;

/**
 * Host that keeps the job list currently shown; null clears it.
 */
public interface ClearCallback extends JobNavigatorProvider {
    void setCurrentFragment(FragmentCallback fragment);
}
