/*
 * Inflates the sign-up layout and sends three text views' clicks through one onClick. The two
 * links open TermCondititions with a "type" extra of "term" or "privacy". The sign-up view records
 * "hasLogin" in the preferences, starts PermissionActivity and finishes the host activity; the
 * tests show a later splash launch reads that flag to open the main screen.
 */
package app.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.prefs.PreferenceStore;

import com.evlato.location.R;
import com.evlato.location.activty.PermissionActivity;
import com.evlato.location.activty.TermCondititions;

/**
 * The welcome screen's sign up: links to the terms and the privacy policy, and a button that
 * stores the login and goes on to the permission screen.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        view.findViewById(R.id.tvTerms).setOnClickListener(this);
        view.findViewById(R.id.tvPrivacy).setOnClickListener(this);
        view.findViewById(R.id.tvSignUp).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTerms:
                startActivity(new Intent(getActivity(), TermCondititions.class).putExtra("type", "term"));
                break;
            case R.id.tvPrivacy:
                startActivity(new Intent(getActivity(), TermCondititions.class).putExtra("type", "privacy"));
                break;
            case R.id.tvSignUp:
                // apply writes to disk in the background but updates the in-memory value at once,
                // so the next screen's read already sees true.
                PreferenceStore.getInstance(getActivity()).prefs.edit().putBoolean("hasLogin", true).apply();
                startActivity(new Intent(getActivity(), PermissionActivity.class));
                // Finishing takes the welcome screen off the back stack, so Back from the
                // permission screen does not return to sign-up.
                getActivity().finish();
                break;
        }
    }
}
