package app.fragments;

import androidx.fragment.app.Fragment;

/**
 * The fragment NetworkSearchAdapter2 takes as its listener; the adapter only casts to it.
 */
public class NetworkFragment extends Fragment {
}
