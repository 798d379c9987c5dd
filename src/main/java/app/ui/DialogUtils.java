/*
 * Builds the app's custom alert dialogs, configures MPAndroidChart line charts and starts the
 * share and transaction-list intents. showAlertDialog is the shared dialog behind showHowItWorks,
 * showProofOfPayment and PremiumPayments' premium prompt; it routes the positive button to a
 * StatusListener's onError and the negative button to onComplete. The chart helpers attach date
 * and currency axis formatters, a marker popup and a listener that clears the highlight after
 * three seconds. createLineDataSet builds styled series for setupMultiLineChart.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.ledger.util.StatusListener;

import app.report.ui.ChartMarkerView;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import zw.co.cashledger.app.TransactionsActivity;
import zw.co.ledger.ecocash.R;

public class DialogUtils {
    /**
     * Explains SMS-based statements when the inbox has no confirmation messages. The empty
     * negative text hides the second button, so OK, with its no-op EmptyDialogAction, is the only
     * way to close the dialog.
     */
    public static void showHowItWorks(AppCompatActivity activity) {
        DialogUtils.showAlertDialog(activity,
                "How it Works",
                "The app uses your SMS messages to retrieve and create your statements." +
                        "\r\n\r\n" +
                        "You currently do not have any Confirmation SMS messages in your inbox." +
                        "\r\n\r\n Going forward, you will see your new transactions as you transact",
                "OK",
                "",
                new EmptyDialogAction());
    }

    /**
     * Shows a non-cancelable dialog from fragment_alert_dialog. The title, the description and
     * each button appear only when their text is non-empty, and StringUtils.isNotEmpty treats null
     * and "" alike. Back presses and outside taps are ignored, so the dialog closes only through a
     * shown button. With both button texts empty, nothing on it closes it.
     */
    public static void showAlertDialog(AppCompatActivity context, String title, String description,
                                       String positiveText, String negativeText, StatusListener action) {
        Dialog dialog = new Dialog(context);
        // Removing the title bar must happen before setContentView, because Android rejects window
        // features requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.fragment_alert_dialog);
        TextView tvTitle = dialog.findViewById(R.id.title_view);
        TextView tvDescription = dialog.findViewById(R.id.description_view);
        Button btnPositive = dialog.findViewById(R.id.positiveBtn);
        Button btnNegative = dialog.findViewById(R.id.negativeBtn);

        // hide everything by default
        tvTitle.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);
        btnPositive.setVisibility(View.GONE);
        btnNegative.setVisibility(View.GONE);

        // show the controls with texts if available
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotEmpty(description)) {
            tvDescription.setText(description);
            tvDescription.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotEmpty(positiveText)) {
            btnPositive.setText(positiveText);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setOnClickListener((view) -> {
                // The positive button runs onError, which AlertDialogListener reports as yes
                // (true). The action runs before the dialog is dismissed.
                action.onError();
                dialog.dismiss();
            });
        }

        if (StringUtils.isNotEmpty(negativeText)) {
            btnNegative.setText(negativeText);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener((view) -> {
                action.onComplete();
                dialog.dismiss();
            });
        }

        dialog.show();
    }

    // setup line colors and default settings in one place
    // creates a new dataset
    public static void setupLineChart(Activity activity, LineChart lineChart,
                                      List<Entry> entries, String lineTitle, String description) {
        // Entry x values are epoch milliseconds shown as day-month labels. Y values get currency
        // labels on the left axis only, because the right axis is turned off.
        DateAxisFormatter dateValueFormatter = new DateAxisFormatter();
        CurrencyAxisFormatter yValueFormatter = new CurrencyAxisFormatter();

        lineChart.getXAxis().setValueFormatter(dateValueFormatter);

        lineChart.getAxisLeft().setValueFormatter(yValueFormatter);
        lineChart.getAxisRight().setEnabled(false);

        // enable touch gestures
        lineChart.setPinchZoom(true);
        lineChart.setTouchEnabled(true);

        // set layout to custom layout
        MarkerView markerView = new ChartMarkerView(activity, R.layout.custom_marker_view);
        markerView.setChartView(lineChart); // For bounds control
        lineChart.setMarker(markerView); // Set the marker to the chart

        // set onclick listener
        lineChart.setOnChartValueSelectedListener(new ChartSelectionListener(lineChart));

        // Single-series styling: a blue cubic line with no point circles or value text, filled
        // with the fade_red drawable. Crosshair lines are off when a point is highlighted, so only
        // the marker shows the tapped value.
        LineDataSet lineDataSet =
                new LineDataSet(entries, lineTitle);
        lineDataSet.setColor(Color.BLUE);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(activity, R.drawable.fade_red));
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);

        // The description text is drawn in the chart's corner, shifted by -10 on x.
        Description desc = new Description();
        desc.setText(description);
        desc.setXOffset(-10f);

        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        lineChart.setDescription(desc);
        lineChart.invalidate(); // refresh
    }

    /**
     * Shows the proof text with Share and Cancel buttons. Share is positive, so it reaches
     * ShareProofAction.onError, which passes the same text to shareProof. Cancel only dismisses.
     */
    public static void showProofOfPayment(AppCompatActivity activity, String proof) {
        showAlertDialog(activity,
                "Proof of Payment",
                proof, "Share", "Cancel",
                new ShareProofAction(activity, proof));
    }

    public static void shareProof(Context context, String message) {
        // Example: with app_name A, proof text P and pop_url U, the shared text is "A Proof of
        // Payment!", a blank line, P, a blank line, then "Download A for free from U".
        String shareMessageTemplate = "%s Proof of Payment!\n\n%s\n\nDownload %s for free from %s";
        String appName = context.getResources().getString(R.string.app_name);
        String appUrl = context.getResources().getString(R.string.pop_url);
        String shareText = String.format(Locale.US, shareMessageTemplate,
                appName, message, appName, appUrl);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser lists every app that accepts plain text and is shown even if the user has a
        // default app.
        context.startActivity(Intent.createChooser(sendIntent, "Share Proof Of Payment"));
    }

    /**
     * Opens TransactionsActivity for one report, passing its id as the long extra "REPORT_ID".
     */
    public static void openTransactions(Activity activity, long reportId) {
        Intent intent = new Intent(activity, TransactionsActivity.class);
        intent.putExtra("REPORT_ID", reportId);
        activity.startActivity(intent);
    }

    // setup line colors and default settings in one place
    // creates a new dataset
    public static LineDataSet createLineDataSet(Activity activity,
                                                               List<Entry> entries, String lineTitle,
                                                               String description, int color) {

        // Uses the same styling as setupLineChart's series, except the line colour comes from the
        // caller. setupMultiLineChart takes a list of these sets.
        LineDataSet lineDataSet =
                new LineDataSet(entries, lineTitle);
        lineDataSet.setColor(color);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(activity, R.drawable.fade_red));
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);

        Description desc = new Description();
        desc.setText(description);
        desc.setXOffset(-10f);
        return lineDataSet;
    }

    // setup chart default settings in one place
    // shows the given datasets together
    public static void setupMultiLineChart(AppCompatActivity activity, LineChart lineChart,
                                           List<LineDataSet> dataSets,
                                           String description) {
        // Multi-line variant: x labels come from DateCurrencyAxisFormatter and y labels from
        // ValueAxisFormatter, which format dates and currency the same way as the single-line
        // pair.
        DateCurrencyAxisFormatter dateValueFormatter = new DateCurrencyAxisFormatter();
        ValueAxisFormatter yValueFormatter = new ValueAxisFormatter();

        lineChart.getXAxis().setValueFormatter(dateValueFormatter);

        lineChart.getAxisLeft().setValueFormatter(yValueFormatter);
        lineChart.getAxisRight().setEnabled(false);

        // enable touch gestures
        lineChart.setPinchZoom(true);
        lineChart.setTouchEnabled(true);

        // set layout to custom layout
        MarkerView markerView = new ChartMarkerView(activity, R.layout.custom_marker_view);
        markerView.setChartView(lineChart); // For bounds control
        lineChart.setMarker(markerView); // Set the marker to the chart

        // set onclick listener
        lineChart.setOnChartValueSelectedListener(new ChartHighlightListener(lineChart));

        Description desc = new Description();
        desc.setText(description);
        desc.setXOffset(-10f);

        // Data sets are added in list order; an empty list gives LineData with no data sets.
        LineData lineData = new LineData();
        for (LineDataSet dataSet : dataSets) {
            lineData.addDataSet(dataSet);
        }
        lineChart.setData(lineData);
        lineChart.setDescription(desc);
        lineChart.invalidate(); // refresh
    }

    /**
     * Yes/no listener for showAlertDialog: the positive button (onError) gives true, the negative
     * button (onComplete) gives false.
     */
    public static abstract class AlertDialogListener extends StatusListener {
        public abstract void onAlertInteraction(boolean yesClicked);

        @Override
        public void onComplete() {
            onAlertInteraction(false);
        }

        @Override
        public void onError() {
            onAlertInteraction(true);
        }
    }
}
