package pk.meltatec.seeker_network;

import android.os.Bundle;

import app.companies.CompanyDetailFragment;

import pk.meltatec.seeker.SimpleHostActivity;

/**
 * Company detail on its own screen, for the company id in the "id" extra. A network-search trail
 * ("isFromNetworkMainSearch") is handed on to the fragment.
 */
public class MainActivityCompanyDetail extends SimpleHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String companyId = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("isFromNetworkMainSearch"))
            showRootFragment(savedInstanceState, CompanyDetailFragment.newInstanceFromSearch(companyId,
                    getIntent().getStringArrayListExtra("isFromNetworkMainSearch")), "companyDetail");
        else
            showRootFragment(savedInstanceState, CompanyDetailFragment.newInstance(companyId), "companyDetail");
    }
}
