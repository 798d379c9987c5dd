/*
 * Turns one bank's unprocessed SMS messages into ledger transactions on a background thread, then
 * reports back through the callback. doInBackground runs processMessages. For each message it
 * calls parseMessage, which matches the bank's regex and gathers named groups into a
 * RawTransaction. toTransaction then maps that record to a Transaction, using category display and
 * effect names cached in two static maps shared by all tasks. Every message is marked processed
 * whether or not it parsed, so the next query for this bank skips it.
 */
package app.ledger.loader;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.errors.AmountFormatException;
import app.errors.ReasonException;
import app.errors.TransactionFormatException;
import app.ledger.util.FormatUtils;
import app.ledger.util.ResultCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

import zw.co.cashledger.models.Bank;
import zw.co.cashledger.models.Category;
import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Message;
import zw.co.cashledger.models.RawTransaction;
import zw.co.cashledger.models.Transaction;
import zw.co.cashledger.models.Wallet;

public class MessageProcessorTask extends AsyncTask<Void, Void, Void> {

    private Bank bank;
    private List<Message> messages;
    private ResultCallback callback;
    private SparseArray<String> fieldNames;

    /**
     * Keys are bank name, underscore, lowercased category name; loadCategoryMaps fills them from
     * the category store and later tasks reuse them.
     */
    private static HashMap<String, String> displayNames = new HashMap<>();
    private static HashMap<String, String> effectNames = new HashMap<>();

    MessageProcessorTask(Bank bank, List<Message> messages, SparseArray<String> fieldNames, ResultCallback callback) {
        this.bank = bank;
        this.messages = messages;
        this.callback = callback;
        this.fieldNames = fieldNames;
    }

    private static void processMessages(Bank bank, List<Message> messages, SparseArray<String> fieldNames) {
        // Sorted newest first, so the first parsed transaction moves the wallet date forward and
        // older messages in the same run cannot overwrite its balance.
        Collections.sort(messages, (o1, o2) -> o2.date.compareTo(o1.date));
        Wallet wallet;
        Transaction transaction;
        for (Message message : messages) {
            wallet = Wallet.findOrCreate(bank.id, bank.name);

            //parse message to transaction
            transaction = null;
            // Format and reason failures are printed and swallowed; transaction stays null, so the
            // message is still marked processed below but not classified.
            try {
                transaction = parseMessage(fieldNames, bank, message);
            } catch (TransactionFormatException e) {
                e.printStackTrace();
            } catch (ReasonException e) {
                e.printStackTrace();
            }

            if (transaction != null) {
                //is a ledger message
                message.classified = true;

                //update wallet
                if (transaction.date > wallet.date) {
                    wallet.date = transaction.date;
                    wallet.balance = transaction.balance;
                    wallet.save();
                }

                //save transaction
                transaction.uuid = message.uuid;
                transaction.bankId = bank.id;

                //payee title
                transaction.title = FormatUtils.formatPayee(transaction.account);

                // A message with no captured reference uses its own uuid as the reference.
                if (StringUtils.isEmpty(transaction.reference))
                    transaction.reference = transaction.uuid;

                transaction.saveIfNew();
            }

            // Set for every message, parsed or not, so the unprocessed-message query in
            // processBanks never returns it again.
            message.processed = true;
            LedgerRepository.messageBox.put(message);
        }
    }

    private static Transaction parseMessage(SparseArray<String> fieldNames, Bank bank, Message message) throws TransactionFormatException, ReasonException {
        String mBody = FormatUtils.normalizeMessageBody(message.body);
        // The pattern runs against the normalized, uppercased body, so bank patterns must match
        // that form rather than the raw SMS text.
        Pattern pPattern = Pattern.compile(bank.pattern);
        Matcher mMatcher = pPattern.matcher(mBody);

        int count, position;
        String field, value;
        boolean mFound = false;
        if (mMatcher.find()) {
            count = mMatcher.groupCount();
            // Group n is named by fieldNames key n for n from 1 to groupCount, and the array must
            // hold exactly one entry more than the groups; for example, a pattern with 4 groups
            // needs 5 entries, otherwise ReasonException.
            if (count != fieldNames.size() - 1)
                throw new ReasonException("GroupCount.size = " + count + ", FieldCount = " + fieldNames.size());
            HashMap<String, String> oMap = new HashMap<>();
            StringBuilder buffer = new StringBuilder();
            for (position = 1; position <= count; position++) {
                field = fieldNames.get(position);
                value = mMatcher.group(position);
                buffer.append("\n");
                buffer.append(field);
                buffer.append(" = ");
                buffer.append(value);
                // A group counts only if its field name and captured text are both non-empty and
                // the name is not R followed by digits; a repeated field keeps its first value.
                if (!TextUtils.isEmpty(field)
                        && !TextUtils.isEmpty(value)
                        && !field.matches("R\\d+")) {
                    if (oMap.get(field) == null)
                        oMap.put(field, value);
                    mFound = true;
                } else if (mFound) {
                    String[] fields = oMap.keySet().toArray(new String[0]);
                    String[] values = oMap.values().toArray(new String[0]);
                    RawTransaction rawTransaction = new RawTransaction();
                    rawTransaction.bank = bank.name;
                    rawTransaction.assignFields(fields, values);
                    rawTransaction.time = String.valueOf(message.date);
                    rawTransaction.body = message.body;
                    rawTransaction.processed = 1;
                    rawTransaction.date = String.valueOf(message.date);

                    Transaction transaction = toTransaction(rawTransaction);

                    // The raw record is stored only when conversion succeeds; otherwise the
                    // failure is raised with the record attached.
                    if (transaction != null) {
                        LedgerRepository.rawTransactionBox.put(rawTransaction);
                        return transaction;
                    } else {
                        throw new TransactionFormatException(rawTransaction);
                    }
                }
            }
            // Reached when every group was consumed without an early exit; the build-and-convert
            // steps match the early-exit branch.
            if (mFound) {
                String[] fields = oMap.keySet().toArray(new String[0]);
                String[] values = oMap.values().toArray(new String[0]);
                RawTransaction rawTransaction = new RawTransaction();
                rawTransaction.bank = bank.name;
                rawTransaction.assignFields(fields, values);
                rawTransaction.time = String.valueOf(message.date);
                rawTransaction.body = message.body;
                rawTransaction.processed = 1;
                rawTransaction.date = String.valueOf(message.date);

                Transaction transaction = toTransaction(rawTransaction);

                if (transaction != null) {
                    LedgerRepository.rawTransactionBox.put(rawTransaction);
                    return transaction;
                } else {
                    throw new TransactionFormatException(rawTransaction);
                }
            }
        }
        // No regex match, or no group produced a field, means the message is not treated as a
        // ledger message.
        return null;
    }

    /**
     * Any failure, such as a missing category, a non-numeric time or a bad amount, is logged and
     * yields null; parseMessage turns that null into TransactionFormatException.
     */
    private static Transaction toTransaction(RawTransaction raw) {
        loadCategoryMaps();
        Transaction transaction = new Transaction();
        try {
            String key = raw.bank + "_" + raw.category.toLowerCase();
            String display = displayNames.get(key);
            String effect = effectNames.get(key);
            transaction.date = Long.valueOf(raw.time);
            // Category falls back to the raw name when no display name is configured, and is then
            // trimmed and capitalized; effect falls back to an empty string.
            transaction.category = display == null ? raw.category : display;
            transaction.effect = effect == null ? "" : effect;
            transaction.details = raw.body;
            transaction.account = raw.account;
            transaction.category = WordUtils.capitalize(transaction.category.trim());
            // For example, a raw amount of "-1,234.50" becomes 1234.5, because parseAmount drops
            // the minus sign.
            transaction.amount = FormatUtils.parseAmount(raw.amount);
            transaction.balance = FormatUtils.parseAmount(raw.balance);
            transaction.reference = raw.ref;
            transaction.bankName = raw.bank;
            transaction.processed = false;
            return transaction;
        } catch (AmountFormatException ae) {
            Log.e("CASH_LEDGER", ae.toString());
            return null;
        } catch (Exception e) {
            Log.e("CASH_LEDGER", e.getMessage());
            return null;
        }
    }

    private static void loadCategoryMaps() {
        // The store is read while either map is empty; once both hold entries it is not read
        // again, and an empty category store is re-read on every call.
        if (displayNames.isEmpty() || effectNames.isEmpty()) {
            for (Category category : LedgerRepository.categoryBox.getAll()) {
                String key = category.bank + "_" + category.name.toLowerCase();
                displayNames.put(key, category.display);
                effectNames.put(key, category.effect);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        processMessages(bank, messages, fieldNames);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // onPostExecute runs on the main thread, so the chain's next processBanks call starts from
        // there.
        callback.onResult("success");
    }
}
