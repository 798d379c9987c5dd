/*
 * Records paid periods and derives them from incoming transactions. processTransaction filters a
 * transaction by marker text in its details and drops it if a subscription with the same reference
 * is already stored. It then picks a plan whose price matches the payment and stores a
 * subscription running from the transaction date for the plan's number of months. isActive reports
 * whether any stored subscription spans the current moment.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

import java.util.Calendar;
import java.util.Date;

@Entity
public class Subscription extends SyncableRecord {
    @SerializedName("reference")
    public String reference;
    
    @SerializedName("amount")
    public double amount;
    
    @SerializedName("name")
    public String name = "";
    
    @SerializedName("phone")
    public String phone = "";
    
    @SerializedName("date")
    public long date = 0;
    
    @SerializedName("start_date")
    public long start_date = 0;
    
    @SerializedName("end_date")
    public long end_date = 0;

    /**
     * Processes a financial transaction to determine if it represents a subscription event.
     */
    public static void processTransaction(Transaction tx) {
        if (tx.details == null) return;
        // Upper-casing the details makes the marker checks below case-insensitive.
        String details = tx.details.toUpperCase();

        boolean isMerchantPayment = details.contains("NORTHWIND".toUpperCase())
                && details.contains("209481".toUpperCase());
        
        boolean isSwitchPayment = details.contains("BLUEGATE") && details.contains("21146");

        if (!isMerchantPayment && !isSwitchPayment) return;

        // Check for Duplicate Reference
        QueryBuilder<Subscription> duplicateCheck = LedgerRepository.subscriptionBox.query();
        duplicateCheck.equal(SubscriptionEntityInfo.referenceProperty, tx.reference);
        // Only one subscription is kept per reference, so processing the same transaction again
        // adds nothing.
        if (duplicateCheck.build().findFirst() != null) return;

        // Match a plan priced at the paid amount or at twice it
        QueryBuilder<Plan> planQuery = LedgerRepository.planBox.query();
        // The amount is truncated to an int, and the plan may cost either that or double it;
        // ordering by amount descending picks the doubled price when both exist. Example: 10.75
        // gives 10, so plans at 20 and 10 both match and the 20 plan wins.
        planQuery.equal(PlanEntityInfo.amountProperty, tx.amount.intValue() * 2);
        planQuery.or();
        planQuery.equal(PlanEntityInfo.amountProperty, tx.amount.intValue());
        planQuery.orderDesc(PlanEntityInfo.amountProperty);
        
        Plan plan = planQuery.build().findFirst();
        if (plan == null) return;

        // Calculate duration
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(tx.date);
        // Calendar.add moves the month forward and clamps the day, so a 31 January start plus one
        // month ends on the last day of February.
        calendar.add(Calendar.MONTH, plan.months);

        Subscription sub = new Subscription();
        sub.reference = tx.reference;
        sub.amount = tx.amount;
        sub.date = tx.date;
        sub.start_date = tx.date;
        sub.end_date = calendar.getTimeInMillis();
        
        LedgerRepository.subscriptionBox.put(sub);
    }

    /**
     * Verifies if the user currently has an active subscription based on local records.
     */
    public static boolean isActive() {
        long now = new Date().getTime();
        QueryBuilder<Subscription> query = LedgerRepository.subscriptionBox.query();
        query.less(SubscriptionEntityInfo.startDateProperty, now);
        query.greater(SubscriptionEntityInfo.endDateProperty, now);
        // Both bounds are strict, so a subscription is not active at its exact start or end
        // millisecond.
        return query.build().findFirst() != null;
    }
}
