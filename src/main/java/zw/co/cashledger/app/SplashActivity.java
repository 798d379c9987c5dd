/*
 * Shows the intro slides in a ViewPager and signs in with a Google credential built from the email
 * field. SignInListener receives the result of that sign-in. onUserSignedIn then requests a fresh
 * ID token, stores it, and moves on to phone verification. If the token request fails, a snackbar
 * reports it and the user stays on this screen.
 */
package zw.co.cashledger.app;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import app.report.ui.PagerFragment;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.ledger.ecocash.R;

/**
 * The intro slides and sign-in. The account typed in the email field stands in for Google's
 * account picker.
 */
public class SplashActivity extends BaseActivity {

    /** Icon, title and description of each intro slide. */
    static final int[][] PAGES = {
            {R.drawable.intro_sms, R.string.intro_title_sms, R.string.intro_description_sms},
            {R.drawable.intro_reports, R.string.intro_title_reports, R.string.intro_description_reports},
            {R.drawable.intro_share, R.string.intro_title_share, R.string.intro_description_share},
    };

    FirebaseAuth firebaseAuth;
    EditText emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        firebaseAuth = FirebaseAuth.getInstance();

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
        emailView = findViewById(R.id.email);
        findViewById(R.id.sign_in_button).setOnClickListener(view -> signIn());
    }

    void signIn() {
        // The trimmed field text is passed as the credential's ID token, with a null access token.
        AuthCredential credential = GoogleAuthProvider.getCredential(emailView.getText().toString().trim(), null);
        // Binding the listener to this activity scopes it to the activity's lifecycle.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new SignInListener(this));
    }

    /**
     * Stores the user's ID token as EMAIL_TOKEN, which registration sends, then asks for the phone.
     */
    public void onUserSignedIn(FirebaseUser user) {
        user.getIdToken(true).addOnCompleteListener(this, task -> {
            // A failed token request stops here, so EMAIL_TOKEN keeps its previous value and no
            // new screen opens.
            if (!task.isSuccessful()) {
                Snackbar.make(findViewById(R.id.splash_layout), "Authentication Failed.", Snackbar.LENGTH_SHORT).show();
                return;
            }
            LedgerRepository.setConfig("EMAIL_TOKEN", task.getResult().getToken());
            launchActivity(this, PhoneAuthActivity.class, true);
        });
    }

    static class IntroPagerAdapter extends FragmentPagerAdapter {

        IntroPagerAdapter(FragmentManager fm) {
            // With this behavior, only the visible slide is resumed, and the slides beside it stay
            // merely started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The position runs from 0 to getCount() - 1, which is 0 to 2 for three rows, so
            // PAGES[position] stays in bounds. Each row's ints go in order: icon, title,
            // description.
            int[] page = PAGES[position];
            return PagerFragment.newInstance(page[0], page[1], page[2]);
        }

        @Override
        public int getCount() {
            // The slide count follows the array, so adding a row to PAGES adds a slide without
            // other changes.
            return PAGES.length;
        }
    }
}
