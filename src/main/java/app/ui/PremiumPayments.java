/*
 * Runs premium payment through EcoCash USSD. showPlanChoices lists stored plans by ascending price
 * plus an "Activate Later" entry, and a chosen plan is paid by dialling the string payWithEcocash
 * builds through dialUssd. Dialling uses ACTION_CALL, so showPlanChoices first checks the
 * call-phone permission and otherwise shows the short-code dialog. showPremiumPrompt is the
 * reminder whose Activate button reaches showPlanChoices through ActivatePremiumAction.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.ledger.util.FormatUtils;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import zw.co.cashledger.app.BaseActivity;
import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Plan;
import zw.co.cashledger.models.PlanEntityInfo;
import zw.co.ledger.ecocash.R;

public class PremiumPayments {
    // ussd code encoded characters
    private static String ussdSuffix = Uri.encode("#");

    // initiate ecocash payments using the ussd template
    public static void payWithEcocash(Context context, String merchantCode, Integer amount) {
        // Example: merchant "21146" and amount 5 give "*151*2*2*21146*5*1%23". A null amount would
        // appear as the text "null".
        String ussdCode = "*151*2*2*" + merchantCode + "*" + amount + "*1" + ussdSuffix;
        dialUssd(context, ussdCode);
    }

    // build alert dialog with selectable payment plans
    // ecocash payment options each with a button
    public static void showPlanChoices(AppCompatActivity activity) {
        // Starting an ACTION_CALL intent without CALL_PHONE throws a SecurityException, so the
        // short-code dialog is shown instead and no plans are listed.
        if (!BaseActivity.hasCallPhonePermission(activity)) {
            BaseActivity.showShortCodeDialog(activity);
            return;
        }

        QueryBuilder<Plan> builder = LedgerRepository.planBox.query();
        builder.order(PlanEntityInfo.priceProperty);
        List<Plan> plans = builder.build().find();

        int intCounter = 0;
        // The array has one slot more than the plans, for the trailing "Activate Later" row. With
        // no plans, the list holds only that row.
        int elements = plans.size() + 1;
        final String[] items = new String[elements];

        // add items one by one
        for (Plan plan : plans) {
            String months = plan.months + " month(s)";
            // Single-digit months get a leading space so they line up with two-digit ones. Prices
            // whose whole part is at most 10 are padded the same way.
            if (plan.months < 10) {
                months = " " + months;
            }
            String price = FormatUtils.currencyFormat.format(plan.price);
            if (plan.price.intValue() <= 10) {
                price = " " + price;
            }
            // Each row reads like " 3 month(s)  -  @ ", then the formatted price, then "/m".
            items[intCounter++] = months + "  -  @ " + price + "/m";
        }
        items[intCounter] = "Activate Later";

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(R.string.select_payment_option)
                .setItems(items, (dialog, which) -> {
                    // Row indexes match the price-ordered plans list, so any index past it is the
                    // "Activate Later" row. The amount dialled is plan.amount, not the displayed
                    // price.
                    if (which < plans.size()) {
                        Plan plan = plans.get(which);
                        String code = "21146";
                        payWithEcocash(activity, code, plan.amount);
                    } else {
                        activity.onBackPressed();
                    }
                })
                .setCancelable(false);
        alertBuilder.create();
        alertBuilder.show();
    }

    // dial the ussd code through a call intent
    private static void dialUssd(Context context, String code) {
        // The USSD string becomes a tel: URI. FLAG_ACTIVITY_NEW_TASK lets startActivity work from
        // a Context that is not an activity.
        code = "tel:" + code;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(code));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // reminder dialog to activate premium
    // when activate is clicked fires up the payment method dialog
    public static void showPremiumPrompt(AppCompatActivity activity) {
        // The positive "Activate" and negative "Later" buttons reach ActivatePremiumAction's
        // onError and onComplete.
        DialogUtils.showAlertDialog(activity,
                "Premium Features",
                "Activate Premium Features to download statements or view more transactions." +
                        "\r\n\r\n" +
                        "If you are seeing this but you have already paid, please wait for your EcoCash Payment Confirmation SMS" +
                        "\r\n\r\n",
                "Activate",
                "Later",
                new ActivatePremiumAction(activity));
    }

}
