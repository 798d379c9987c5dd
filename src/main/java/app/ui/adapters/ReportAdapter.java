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

import org.apache.commons.text.WordUtils;

import zw.co.cashledger.models.Report;
import zw.co.ledger.ecocash.R;

/**
 * Subclasses supply onItemClick. The list is kept as given, so changes to it must be followed by
 * an adapter notification.
 */
public abstract class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

    final List<Report> reports;
    private Context context;

    public ReportAdapter(Context context, List<Report> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report, parent, false);
        return new ReportViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public abstract void onItemClick(Report report);

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        Report report = reports.get(position);

        String title = report.account;
        double balance = report.balance;

        // name must not be null. For "Balance" rows the shown balance is recalculated and the
        // title shows the date instead of the account.
        if (report.name.equals("Balance")) {
            // Example: credit 150 and debit 200 give -50, which is shown in red.
            balance = report.credit - report.debit;
            title = FormatUtils.ledgerDateFormat.format(report.date);
        }

        // Lowercases every word except its first letter, so "CASH OUT" becomes "Cash Out".
        String accountTitle = WordUtils.capitalizeFully(title);
        holder.titleView.setText(String.format("%s (%s)", accountTitle, report.count));
        holder.balanceView.setText(FormatUtils.currencyFormat.format(balance));
        // Zero counts as non-negative and is shown in green.
        if (balance < 0) {
            holder.balanceView.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            holder.balanceView.setTextColor(getContext().getResources().getColor(R.color.green_zuva));
        }

        holder.titleView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.raleway));
        holder.balanceView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans));

        // Picks one of 26 icon colours: id 27 gives 1. A negative id gives a negative index
        // because the remainder keeps its sign.
        int colorIndex = (int) (report.id % 26L);
        holder.iconView.setBackgroundColor(FormatUtils.colorForIndex(colorIndex));

        // The listener captures the report bound at this moment.
        holder.rowView.setOnClickListener(view -> onItemClick(report));
    }

    Context getContext() {
        return context;
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextView iconView;
        TextView titleView;
        TextView balanceView;

        ReportViewHolder(View view) {
            super(view);
            rowView = view;
            iconView = view.findViewById(R.id.icon);
            titleView = view.findViewById(R.id.account);
            balanceView = view.findViewById(R.id.balance);
        }
    }
}
