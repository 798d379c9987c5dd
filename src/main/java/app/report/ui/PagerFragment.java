/*
 * Shows one page with an icon, a title and a description, each given as a resource id. newInstance
 * stores the three ids in the fragment's arguments, onCreate reads them back into fields, and
 * onCreateView applies them to the inflated views. Keeping them in arguments lets the framework
 * restore them when it recreates the fragment.
 */
package app.report.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import zw.co.ledger.ecocash.R;

public class PagerFragment extends Fragment {

    private int icon;
    private int title;
    private int description;

    /**
     * Use this rather than the constructor, so the ids travel in the arguments bundle.
     */
    public static PagerFragment newInstance(int icon, int title, int description) {
        final PagerFragment fragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putInt("icon", icon);
        args.putInt("title", title);
        args.putInt("description", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay 0; a missing key also gives 0.
        if (getArguments() != null) {
            icon = getArguments().getInt("icon", 0);
            title = getArguments().getInt("title", 0);
            description = getArguments().getInt("description", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager, container, false);
        final ImageView iconView = view.findViewById(R.id.icon);
        final TextView titleView = view.findViewById(R.id.title);
        final TextView descriptionTextView = view.findViewById(R.id.description);
        // These use the fields set in onCreate, which runs before onCreateView.
        iconView.setImageResource(icon);
        titleView.setText(title);
        descriptionTextView.setText(description);
        return view;
    }

}
