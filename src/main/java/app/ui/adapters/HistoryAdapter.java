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

import zw.co.cashledger.models.Report;
import zw.co.ledger.ecocash.R;

/**
 * Subclasses supply onItemClick. The list is kept as given, not copied, so whoever changes it must
 * also notify the adapter.
 */
public abstract class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    final List<Report> reports;
    private Context context;

    public HistoryAdapter(Context context, List<Report> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public abstract void onItemClick(Report report);

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        Report report = reports.get(position);

        String accountTitle = FormatUtils.ledgerDateFormat.format(report.date);
        // The title shows the ledger date and the row count, for example "date (4)".
        holder.titleView.setText(String.format("%s (%s)", accountTitle, report.count));
        holder.debitView.setText(FormatUtils.currencyFormat.format(report.debit));
        holder.creditView.setText(FormatUtils.currencyFormat.format(report.credit));
        holder.balanceView.setText(FormatUtils.currencyFormat.format(report.balance));
        // Debit is always red and credit always green, whatever the sign of either amount.
        holder.debitView.setTextColor(getContext().getResources().getColor(R.color.red));
        holder.creditView.setTextColor(getContext().getResources().getColor(R.color.green_zuva));

        holder.titleView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.raleway));
        holder.balanceView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans));

        // Picks one of 26 icon colours from the id: id 53 gives 1. Java's remainder keeps the
        // dividend's sign, so a negative id gives a negative index.
        int colorIndex = (int) (report.id % 26L);
        holder.iconView.setBackgroundColor(FormatUtils.colorForIndex(colorIndex));

        // The lambda captures the report bound to this holder. A recycled holder gets a new
        // listener on its next bind.
        holder.rowView.setOnClickListener(view -> onItemClick(report));
    }

    Context getContext() {
        return context;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextView iconView;
        TextView titleView;
        TextView balanceView;
        TextView creditView;
        TextView debitView;

        /**
         * View lookups run once per holder. Binding then reuses these references for every row it
         * shows.
         */
        HistoryViewHolder(View view) {
            super(view);

            rowView = view;
            iconView = view.findViewById(R.id.icon);
            titleView = view.findViewById(R.id.account);
            creditView = view.findViewById(R.id.credit);
            debitView = view.findViewById(R.id.debit);
            balanceView = view.findViewById(R.id.balance);
        }
    }
}
