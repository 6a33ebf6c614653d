/*
 * Keeps the default fragment view and stores the hosting activity's Application cast to Navigator
 * when the view is created; the cast throws if the application is of another type.
 */
package app.companies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import pk.meltatec.seeker.Navigator;

public class AppFragment extends Fragment {

    private Navigator app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        app = (Navigator) getActivity().getApplication();

        return v;

    }


}
