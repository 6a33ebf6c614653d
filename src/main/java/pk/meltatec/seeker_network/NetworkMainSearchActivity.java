/*
 * Hosts NetworkMainSearchFragment2 as the only content of SimpleHostActivity's
 * toolbar-and-container layout, where up acts like back.
 */
package pk.meltatec.seeker_network;

import android.os.Bundle;

import network.NetworkMainSearchFragment2;

import pk.meltatec.seeker.SimpleHostActivity;

/**
 * Network search (people, companies, jobs) on its own screen.
 */
public class NetworkMainSearchActivity extends SimpleHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the restored search fragment stays and no second one is added.
        showRootFragment(savedInstanceState, new NetworkMainSearchFragment2(), "NetworkMainSearchFragment");
    }
}
