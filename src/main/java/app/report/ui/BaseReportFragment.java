/*
 * Base for the report screens. onCreateView inflates the subclass layout, stores the host activity
 * and then calls populate, where subclasses build their content. Subclasses must call setupToolbar
 * before setSubtitle, because setSubtitle writes to the title and subtitle views bound there. The
 * title and subtitle fields are shared with AppBarOffsetListener, which puts them back when the
 * bar collapses or expands.
 */
package app.report.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.ledger.ecocash.R;

public abstract class BaseReportFragment extends Fragment {

        View rootView;
        private TextView titleView;
        private TextView subtitleView;

        AppCompatActivity activity;
        private AppBarLayout appBar;
        CollapsingToolbarLayout collapsingToolbar;
        Toolbar toolbar;

        /**
         * Read by AppBarOffsetListener to fill the collapsed toolbar title.
         */
        String title = "";
        String subtitle = " ";
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // When there is no layout id, no view is created and populate is never called.
            if (getLayoutId() == null) {
                return null;
            }
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Assigned before populate, so subclasses can use activity there.
            activity = (AppCompatActivity) getActivity();
            populate();
            return rootView;
        }

        public abstract Integer getLayoutId();
        public abstract void populate();
        public abstract void onBackClicked();


        /**
         * Also resets the title to the bank name, so any title set earlier is replaced; this
         * throws if setupToolbar has not yet bound titleView and subtitleView.
         */
        public void setSubtitle(String balance) {
            title = LedgerRepository.getBankName();
            subtitle = balance;
            titleView.setText(title);
            subtitleView.setText(balance);
        }

        public void setupToolbar(boolean showBackButton, boolean showSubtitle) {

            toolbar = rootView.findViewById(R.id.toolbar);
            appBar = rootView.findViewById(R.id.appBar);
            collapsingToolbar = rootView.findViewById(R.id.collapsingToolbar);
            titleView = rootView.findViewById(R.id.title);
            subtitleView = rootView.findViewById(R.id.subtitle);


            // Starts the bar expanded only when the subtitle should show.
            appBar.setExpanded(showSubtitle);


            if (activity != null) {
                activity.setSupportActionBar(toolbar);
            }

            if (showBackButton) {
                toolbar.setNavigationIcon(R.drawable.ic_back_material);
                toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
            }

            collapsingToolbar.setCollapsedTitleTextAppearance(R.style.TextAppearance_MyApp_Title_Collapsed);
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.TextAppearance_MyApp_Title_Expanded);
            // Starts blank while expanded; AppBarOffsetListener puts the real title in once the
            // bar collapses.
            collapsingToolbar.setTitle(" ");

            // Each call registers another listener on the same app bar.
            appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        }


}
