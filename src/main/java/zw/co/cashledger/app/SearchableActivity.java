/*
 * Searches the current bank's processed transactions in memory. A search runs when the keyboard's
 * search action fires or Enter is pressed. The keyboard is then hidden, and the matches are shown
 * through a new SearchResultAdapter.
 */
package zw.co.cashledger.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Transaction;
import zw.co.ledger.ecocash.R;

/**
 * Lists the bank's transactions whose details, title, category or reference contain the typed
 * query, ignoring case.
 */
public class SearchableActivity extends BaseActivity {

    EditText searchQuery;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        searchQuery = findViewById(R.id.search_query);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchQuery.setOnEditorActionListener((view, actionId, event) -> {
            // Only Enter's key-down counts, so the key-up that follows does not start a second
            // search. The event is null for plain IME actions, which is why it is checked first.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                // Returning false hands every other action back to the field's default handling.
                return false;
            }
            hideKeyboard(view);
            search(view.getText().toString());
            return true;
        });
    }

    void search(String query) {
        List<Transaction> results = new ArrayList<>();
        // The full list is read again on each search, so results reflect the store at that moment.
        for (Transaction transaction : LedgerRepository.getProcessedTransactions(LedgerRepository.getBankName())) {
            // containsIgnoreCase is false when a field is null. An empty query therefore matches
            // every transaction with at least one non-null field among these four. For example,
            // "air" matches the title "Airtime".
            if (StringUtils.containsIgnoreCase(transaction.details, query)
                    || StringUtils.containsIgnoreCase(transaction.title, query)
                    || StringUtils.containsIgnoreCase(transaction.category, query)
                    || StringUtils.containsIgnoreCase(transaction.reference, query)) {
                results.add(transaction);
            }
        }
        // A new adapter replaces the old one each time, which drops the previous results entirely.
        recyclerView.setAdapter(new SearchResultAdapter(this, this, results));
    }
}
