/*
 * Shows an options menu anchored at a view for a CV, or makes that CV the default, by index.
 */
package listeners;

import android.view.View;

import pk.meltatec.models.CVManagerModel.CVManagerMyCVs;

public interface CvManagerListener {
    void showOptionsMenu(View anchor, CVManagerMyCVs cv, int index);

    void makeDefaultCv(CVManagerMyCVs cv, int index);
}
