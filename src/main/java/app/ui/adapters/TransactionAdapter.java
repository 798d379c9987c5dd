package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ledger.util.FormatUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import zw.co.cashledger.models.Subscription;
import zw.co.cashledger.models.Transaction;
import zw.co.ledger.ecocash.R;

/**
 * Shows transactions, with the number of rows depending on the subscription state when the adapter
 * is built.
 */
public abstract class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private final List<Transaction> transactions;
    private Context context;

    protected TransactionAdapter(Context context, List<Transaction> transactions) {
        this.context = context;
        // The subscription is checked only here, so a later change in subscription state needs a
        // new adapter.
        if (Subscription.isActive()) {
            this.transactions = transactions;
        } else {
            // Without a subscription only the first three rows are shown: 10 items give 3, 2 give
            // 2, and an empty list stays empty. subList is a view, so structural changes to the
            // source list invalidate it.
            this.transactions = transactions.subList(0, Math.min(3, transactions.size()));
        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_entry, parent, false);
        return new TransactionViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public abstract void onItemClick(Transaction transaction);

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        Transaction transaction = transactions.get(position);
        holder.categoryView.setText(transaction.category);
        holder.titleView.setText(transaction.title);
        holder.dateView.setText(FormatUtils.shortDateTimeFormat.format(transaction.date));
        holder.amountView.setText(FormatUtils.currencyFormat.format(transaction.amount));
        holder.balanceView.setText(FormatUtils.currencyFormat.format(transaction.balance));

        holder.categoryView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.raleway));
        holder.titleView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.raleway));
        holder.dateView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans_italic));
        holder.amountView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans));
        holder.balanceView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans));
        // StringUtils.equals accepts null. Any effect other than "DR", null included, is shown in
        // green.
        if (StringUtils.equals(transaction.effect, "DR")) {
            holder.amountView.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            holder.amountView.setTextColor(getContext().getResources().getColor(R.color.green_zuva));
        }

        // Icon colour is taken from the id modulo 26: id 30 gives 4. A negative id gives a
        // negative index.
        int colorIndex = (int) (transaction.id % 26L);
        holder.iconView.setBackgroundColor(FormatUtils.colorForIndex(colorIndex));

        // The listener captures the transaction bound to this holder at this moment.
        holder.rowView.setOnClickListener(view -> onItemClick(transaction));
    }

    Context getContext() {
        return context;
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextView iconView;
        TextView titleView;
        TextView categoryView;
        TextView dateView;
        TextView amountView;
        TextView balanceView;

        TransactionViewHolder(View view) {
            super(view);
            rowView = view;
            iconView = view.findViewById(R.id.icon);
            categoryView = view.findViewById(R.id.transaction);
            dateView = view.findViewById(R.id.date);
            amountView = view.findViewById(R.id.amount);
            balanceView = view.findViewById(R.id.balance);
            titleView = view.findViewById(R.id.account);
        }
    }
}
