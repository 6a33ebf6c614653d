/*
 * Shows the string passed in the fragment arguments under the key "data" in a label, next to an
 * input field that starts empty; onCreateView inflates the layout, reads that argument and then
 * binds both views.
 */
package network;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pk.meltatec.seeker.R;

public class ChildNetworkFragment extends Fragment {

    TextView childTextView;
    EditText inputField;
    String dataArg="";


    private void bindViews(View containerView){
        childTextView=(TextView)containerView.findViewById(R.id.textViewChild);
        childTextView.setText(dataArg);

        inputField=(EditText)containerView.findViewById(R.id.editText);
        inputField.setText("");
    }

    private void init(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View containerView = inflater.inflate(R.layout.fragment_child_network, container, false);

        // The fragment needs arguments here: getArguments() is dereferenced without a null check,
        // so a fragment created without a Bundle fails at this line.
        dataArg = getArguments().getString("data");

        bindViews(containerView);

        init();

        return containerView;
    }

}
