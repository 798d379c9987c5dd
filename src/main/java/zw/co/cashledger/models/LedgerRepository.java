/*
 * Static data layer over the ObjectBox store: it keeps a string key/value config table, turns bank
 * definitions into stored patterns and field maps, and rolls transactions up into Account, Balance
 * and Category reports. Loading runs as a callback chain. startLoading loads patterns and then
 * messages, and ReloadCallback calls loadWithStatus, which syncs transactions under a
 * StatusCallback. That callback stores the first bank, clears the loading markers and hands
 * control to FinishCallback.
 */
package zw.co.cashledger.models;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import app.errors.ReasonException;
import app.ledger.loader.MessageLoader;
import app.ledger.util.FormatUtils;
import app.ledger.util.ResultCallback;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.PropertyQuery;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import zw.co.cashledger.app.App;

public class LedgerRepository {

    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    public static final String STATUS_LOADING = "STATUS_LOADING";
    public static final String CURRENCIES = "CURRENCIES";

    private static final String BANK_ID = "BANK_ID";
    private static final String BANK_NAME = "BANK_NAME";
    private static final String LAST_UPDATED = "LAST_UPDATED";
    private static final String WHITELIST = "whitelist";

    private static final List<String> currencyCache = new ArrayList<>();

    public static boolean loading;
    /**
     * Fetched once when the class loads, so App's store must already exist before anything touches
     * this class; every box below is opened from it.
     */
    private static BoxStore boxStore = App.getBoxStore();
    public static Box<Bank> bankBox = boxStore.boxFor(Bank.class);
    public static Box<Config> configBox = boxStore.boxFor(Config.class);
    public static Box<Category> categoryBox = boxStore.boxFor(Category.class);
    public static Box<Plan> planBox = boxStore.boxFor(Plan.class);
    public static Box<Message> messageBox = boxStore.boxFor(Message.class);
    public static Box<MPattern> patternBox = boxStore.boxFor(MPattern.class);
    public static Box<RawTransaction> rawTransactionBox = boxStore.boxFor(RawTransaction.class);
    public static Box<Report> reportBox = boxStore.boxFor(Report.class);
    public static Box<Subscription> subscriptionBox = boxStore.boxFor(Subscription.class);
    public static Box<Transaction> transactionBox = boxStore.boxFor(Transaction.class);
    public static Box<Wallet> walletBox = boxStore.boxFor(Wallet.class);

    public static String getAccessToken() {
        return getConfigValue(ACCESS_TOKEN);
    }

    /**
     * Returns the value of the first Config row whose key equals name, or "" when there is none,
     * so callers test isEmpty rather than null.
     */
    public static String getConfigValue(String name) {
        QueryBuilder<Config> builder = configBox.query();
        builder.equal(ConfigEntityInfo.key, name);
        List<Config> configs = builder.build().find();

        configBox.getAll();
        if (configs.isEmpty()) return "";
        return configs.get(0).value;
    }

    public static List<Transaction> getProcessedTransactions(String bankName) {
        QueryBuilder<Transaction> builder = transactionBox.query();
        builder.equal(TransactionEntityInfo.bankNameProperty, bankName);
        // The flag 1 is QueryBuilder.DESCENDING, so the newest transaction comes first.
        builder.order(TransactionEntityInfo.dateProperty, 1);
        return builder.build().find();
    }

    public static void setAccessToken(String value) {
        setConfig(ACCESS_TOKEN, value);
    }

    public static void setFirebaseToken(String value) {
        setConfig(FIREBASE_TOKEN, value);
    }

    public static String getLastUpdated() {
        String val = getConfigValue(LAST_UPDATED);
        // An empty or missing value falls back to a fixed early timestamp, so callers always get a
        // date string in the same layout.
        if (StringUtils.isEmpty(val)) val = "2000-01-01 12:00:00";
        return val;
    }

    public static String getWhitelist() {
        String val = getConfigValue(WHITELIST);
        if (val == null) val = "";
        return val;
    }

    public static boolean isLoading() {
        // Reads the stored marker rather than the static flag: true while STATUS_LOADING holds any
        // non-empty value.
        return !getConfigValue(STATUS_LOADING).isEmpty();
    }

    public static void loadPatterns() throws ReasonException {
        // Runs only while the pattern box is empty; once any pattern is stored, later calls return
        // at once.
        if (patternBox.count() > 0) return;

        List<Bank> banks = bankBox.getAll();
        // The whitelist is cleared before it is rebuilt, because addToWhitelist appends to
        // whatever is stored.
        setConfig(WHITELIST, "");

        for (Bank bank: banks){
            List<MPattern> patterns = new ArrayList<>();
            String bankName = bank.name;
            // fields and pattern are parallel "|"-separated lists, where entry i of each belongs
            // to the same pattern, hence the length check below.
            String[] fields = bank.fields.split("\\|");
            String[] regArray = bank.pattern.split("\\|");
            String whiteList = bank.whitelist;

            // Thrown mid-loop, so banks earlier in the list have already been through
            // addToWhitelist and patternBox.put.
            if (fields.length != regArray.length) {
                throw new ReasonException("Pattens = " + regArray.length + ", Fields = " + fields.length + "\n\n");
            }
            for (int i = 0; i < fields.length; i++) {
                MPattern pattern = new MPattern();
                pattern.category = "BANK";
                pattern.bank = bankName;
                pattern.fields = fields[i];
                int regLength =  regArray[i].length();
                // Drops the first and last character of each entry, e.g. "(a+)" of length 4 keeps
                // substring(1, 3), which is "a+". An entry shorter than two characters throws
                // StringIndexOutOfBoundsException.
                pattern.pattern = regArray[i].substring(1, regLength-1);
                pattern.rank = i;
                patterns.add(pattern);
            }
            // A bank's whitelist and patterns are stored only after all its entries are built, so
            // a length mismatch stores nothing for that bank.
            addToWhitelist(whiteList);
            patternBox.put(patterns);
        }
    }

    public static void storeFirstBank() {
        // saves the bank of the first distinct bank id found among the transactions
        QueryBuilder<Transaction> builder = transactionBox.query();
        builder.order(TransactionEntityInfo.bankIdProperty);
        // A property query returns just the bank ids as longs, and distinct() makes each id appear
        // once. The id found is then used directly as the Bank entity id.
        PropertyQuery bankIdQ = builder.build().property(TransactionEntityInfo.bankIdProperty);
        bankIdQ.distinct();
        long[] bankIds = bankIdQ.findLongs();
        if (bankIds != null & bankIds.length > 0) {
            Bank bank = bankBox.get(bankIds[0]);
            saveBank(bank);
        }
    }

    /**
     * Upserts by key: an existing row is reused so that put overwrites it in place; otherwise a
     * fresh Config is inserted. Values pass through String.valueOf, so saveBank's long id 8 is
     * stored as "8".
     */
    public static void setConfig(String name, Object value) {
        QueryBuilder<Config> builder = configBox.query();
        builder.equal(ConfigEntityInfo.key, name);
        List<Config> configs = builder.build().find();
        Config config = new Config();
        if (!configs.isEmpty()) config = configs.get(0);

        config.key = name;
        config.value = String.valueOf(value);
        configBox.put(config);
    }

    public static Long getFirstMessageDate(){
        Message message;
        QueryBuilder<Message> builder = messageBox.query();
        builder.order(MessageEntityInfo.dateProperty);
        message = builder.build().findFirst();
        // An empty message box yields 0, which is logged as the epoch and returned instead of
        // null; getLastMessageDate does the same in descending order.
        long date = message == null ? 0 : message.date;
        Date firstLoaded = new Date(date);
        Log.i("DB/FirstLoaded", FormatUtils.dateTimeFormat.format(firstLoaded));
        return date;
    }

    public static Long getLastMessageDate() {
        Message message;
        QueryBuilder<Message> builder = messageBox.query();
        builder.orderDesc(MessageEntityInfo.dateProperty);
        message = builder.build().findFirst();
        long date = message == null ? 0 : message.date;
        Date lastLoaded = new Date(date);
        Log.i("DB/LastLoaded", FormatUtils.dateTimeFormat.format(lastLoaded));
        return date;
    }

    public static void addToWhitelist(String list) {
        String oldList = getWhitelist();
        // Single quotes are stripped and the result is joined to the stored list with a comma. For
        // example, a stored "A" plus "'B','C'" gives "A,B,C".
        list = list.replace("'", "");
        String whiteList = list;
        if (!oldList.isEmpty()) whiteList = oldList + "," + list;
        setConfig(WHITELIST, whiteList);
    }

    public static void loadWithStatus(ResultCallback callback) {
        // The StatusCallback wrapper records the first bank and resets both loading markers before
        // the caller's callback runs.
        syncTransactions(new StatusCallback(callback));
    }

    public static List<String> getCurrencies() {
        if (!currencyCache.isEmpty()) return currencyCache;
        String currencies = getConfigValue(CURRENCIES);
        currencies = StringUtils.isEmpty(currencies) ? "USD,RTGS,ZWD,ZWL" : currencies;
        // The value is lowercased and split on commas, so the default yields [usd, rtgs, zwd,
        // zwl]. Arrays.asList returns a fixed-size list.
        return Arrays.asList(currencies.toLowerCase().split(","));
    }

    /**
     * Builds unsaved daily Balance reports, one per compact date key; the bank name comes from the
     * first transaction seen on that day.
     */
    public static List<Report> buildReports(List<Transaction> transactions) {
        HashMap<String, Report> reports = new HashMap<>();
        for (Transaction transaction : transactions) {
            String dateKey = FormatUtils.compactDateFormat.format(new Date(transaction.date));
            String bankName = transaction.bankName;
            Report report = reports.get(dateKey);
            if (report == null) {
                report = new Report(bankName, "Balance", dateKey, 1, transaction.amount, 0.0, transaction.amount, transaction.date);
            } else {
                report.date = transaction.date;
                report.count = report.count + 1;
                report.credit = report.credit + (transaction.amount);
                report.debit = 0.0;
                report.balance = report.credit;
            }
            reports.put(dateKey, report); // old report is replaced
        }

        // gather balance reports grouped by date and sort
        List<Report> balances = new ArrayList<>(reports.values());
        // Sorted oldest first, the reverse of the order getReports uses.
        Collections.sort(balances, (lhs, rhs) -> lhs.date.compareTo(rhs.date));
        return balances;
    }

    /**
     * The static flag only guards this process, and the STATUS_LOADING row mirrors it for
     * isLoading(). StatusCallback clears both at the end of the chain, and so does a failed
     * loadPatterns.
     */
    public static void startLoading(Context context) {
        // The flag is checked and set before any work, so a second call during a load returns
        // without starting another chain.
        if (loading) return;
        loading = true;
        setConfig(STATUS_LOADING, "1");
        try {
            loadPatterns();
            // FinishCallback becomes the last link: ReloadCallback passes it to loadWithStatus,
            // whose StatusCallback calls it after clearing the loading markers.
            loadMessages(context, new FinishCallback());
        } catch (ReasonException e) {
            e.printStackTrace();
            loading = false;
            setConfig(STATUS_LOADING, "");
        }
    }

    public static void loadMessages(Context context, ResultCallback callback) {
        // Wraps the callback so that, when MessageLoader reports back, transaction syncing runs
        // next with the same callback.
        MessageLoader.loadMessagesDelayed(context, new ReloadCallback(callback));
    }

    public static void syncTransactions(ResultCallback callback) {
        QueryBuilder<Bank> builder = bankBox.query();
        builder.order(BankEntityInfo.id);
        List<Bank> banks = builder.build().find();
        HashMap<String, SparseArray<String>> fields = buildFieldMap(banks);
        MessageLoader.processBanks(banks, fields, callback);
    }

    /**
     * Maps each bank name to an index-to-name table. Index 0 is "full", then each "|"-separated
     * group gets an "R<n>" marker followed by its fields. For example, "date,amount|balance" gives
     * 0 full, 1 R0, 2 date, 3 amount, 4 R1, 5 balance. Banks that share a name overwrite each
     * other.
     */
    public static  HashMap<String, SparseArray<String>> buildFieldMap(List<Bank> banks) {
        HashMap<String, SparseArray<String>> lookup = new HashMap<>();
        for (Bank bank: banks) {
            String[] fieldGroups = bank.fields.split("\\|");
            SparseArray<String> array = new SparseArray<>();
            int index = 0;
            array.put(index++, "full");
            int group = 0;
            for (String fieldGroup: fieldGroups) {
                String[] fields = fieldGroup.split(",");
                array.put(index++, "R" + group++);
                for (String field: fields) array.put(index++, field);
            }
            lookup.put(bank.name, array);
        }
        return lookup;
    }

    public static String getBankName() {
        String name = getConfigValue(BANK_NAME);
        if (StringUtils.isEmpty(name)) name = "";
        return name;
    }

    public static double getBalance(String bankName) {
        QueryBuilder<Transaction> builder = transactionBox.query();
        builder.equal(TransactionEntityInfo.bankNameProperty, bankName);
        // Uses the same descending date order as getProcessedTransactions, so findFirst yields the
        // newest transaction's running balance, or 0 when the bank has none.
        builder.order(TransactionEntityInfo.dateProperty, 1);

        Transaction transaction = builder.build().findFirst();
        if (transaction == null) return 0;
        return transaction.balance;
    }

    public static List<Report> getReports(String bankName, String reportName) {
        QueryBuilder<Report> builder = reportBox.query();
        builder.equal(ReportEntityInfo.bankProperty, bankName);
        builder.equal(ReportEntityInfo.nameProperty, reportName);
        List<Report> reports = builder.build().find();
        // Sorted newest first, in memory, after the query.
        Collections.sort(reports, (lhs, rhs) -> rhs.date.compareTo(lhs.date));
        return reports;
    }

    public static void processTransaction(Transaction transaction) {
        // Guarded by the processed flag, so each transaction adds to the reports once; the flag is
        // saved only after all three reports are saved.
        if (transaction.processed) return;

        // Common Properties
        String dateKey = FormatUtils.compactDateFormat.format(new Date(transaction.date));
        String bankName = transaction.bankName;
        String category = transaction.category;
        String account = transaction.title;
        double credit = 0, debit = 0;
        // An effect of "DR" counts as a debit; any other value, including null, counts as a
        // credit.
        if (StringUtils.equals(transaction.effect, "DR")) {
            debit = transaction.amount;
        } else {
            credit = transaction.amount;
        }

        // Find search objects for report
        QueryBuilder<Report> builder = reportBox.query();
        builder.equal(ReportEntityInfo.nameProperty, "Account");
        builder.equal(ReportEntityInfo.bankProperty, bankName);
        builder.equal(ReportEntityInfo.accountProperty, account);
        Report accountReport = builder.build().findFirst();

        builder = reportBox.query();
        builder.equal(ReportEntityInfo.nameProperty, "Balance");
        builder.equal(ReportEntityInfo.bankProperty, bankName);
        builder.equal(ReportEntityInfo.accountProperty, dateKey);
        Report balanceReport = builder.build().findFirst();

        builder = reportBox.query();
        builder.equal(ReportEntityInfo.nameProperty, "Category");
        builder.equal(ReportEntityInfo.bankProperty, bankName);
        builder.equal(ReportEntityInfo.accountProperty, category);
        Report categoryReport = builder.build().findFirst();

        // process Account report
        if (accountReport == null) {
            // A new Account report starts at count 1 with balance equal to credit minus debit,
            // e.g. a DR of 20 gives credit 0, debit 20 and balance -20.
            new Report(bankName, "Account", account, 1, credit, debit, credit-debit, transaction.date).save();
        } else {
            accountReport.date = transaction.date;
            accountReport.count = accountReport.count + 1;
            accountReport.credit = accountReport.credit + (credit);
            accountReport.debit = accountReport.debit + (debit);
            accountReport.balance = accountReport.credit - accountReport.debit;
            accountReport.save();
        }

        // process Balance report
        if (balanceReport == null) {
            // A new Balance report takes the transaction's own running balance, not credit minus
            // debit.
            new Report(bankName, "Balance", dateKey, 1, credit, debit,
                        transaction.balance, transaction.date).save();
        } else {
            // Balance and date move only for a newer transaction, so out-of-order processing still
            // leaves the latest balance; count and totals always accumulate.
            if (transaction.date > balanceReport.date) {
                balanceReport.balance = transaction.balance;
                balanceReport.date = transaction.date;
            }
            balanceReport.count = balanceReport.count + 1;
            balanceReport.credit = balanceReport.credit + (credit);
            balanceReport.debit = balanceReport.debit + (debit);
            balanceReport.save();
        }

        // process category report
        if (categoryReport == null) {
            categoryReport = new Report(bankName, "Category", category, 1, credit, debit, credit - debit, transaction.date);
            categoryReport.save();
        } else {
            // Accumulates the same way as the Account report, with date tracking the most recently
            // processed transaction even when that transaction is older.
            categoryReport.date = transaction.date;
            categoryReport.count = categoryReport.count + 1;
            categoryReport.credit = categoryReport.credit + (credit);
            categoryReport.debit = categoryReport.debit + (debit);
            categoryReport.balance = categoryReport.credit - categoryReport.debit;
            categoryReport.save();
        }

        transaction.processed = true;
        transaction.save();
    }

    /**
     * Called by Transaction.saveIfNew once a new transaction is stored: updates its reports.
     */
    public static void onTransactionAdded(Transaction transaction) {
        processTransaction(transaction);
    }

    public static void saveBank(Bank bank) {
        setConfig(BANK_NAME, bank.name);
        setConfig(BANK_ID, bank.id);
    }

}
