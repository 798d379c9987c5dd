/*
 * Handles the Premium Features prompt's buttons. showAlertDialog calls onError for the positive
 * "Activate" button and onComplete for "Later". Activate opens the EcoCash plan choices unless the
 * subscription is already active, in which case it shows a toast. Later goes back.
 */
package app.ui;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ledger.util.StatusListener;

import zw.co.cashledger.models.Subscription;

// button actions of the Premium Features prompt
class ActivatePremiumAction extends StatusListener {
    final AppCompatActivity activity;

    ActivatePremiumAction(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.onBackPressed();
    }

    @Override
    public void onError() {
        // show ecocash plan choices unless already paid
        boolean active = Subscription.isActive();
        if (!active) {
            PremiumPayments.showPlanChoices(activity);
        } else {
            Toast toast = Toast.makeText(activity,
                    "Account Already Paid",
                    Toast.LENGTH_LONG);
            toast.show();
        }

    }
}
