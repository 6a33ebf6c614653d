/*
 * Gives callers the FragmentCallback they use to move between jobs.
 */
package callbacks;

public interface JobNavigatorProvider {
    FragmentCallback getJobNavigator();
}
