/*
 * Pulls recent SMS messages into the local message store, then walks a list of banks one at a
 * time, handing each bank's unprocessed messages to a background task. The chain advances through
 * BankChainCallback. Each task's completion calls processBanks again with the shortened list, so
 * one bank's task starts only after the previous one has reported. The caller's callback fires
 * once, when the list is empty.
 */
package app.ledger.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import app.ui.SmsReader;
import app.ledger.util.ResultCallback;

import io.objectbox.query.QueryBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import zw.co.cashledger.models.Bank;
import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Message;
import zw.co.cashledger.models.MessageEntityInfo;

public class MessageLoader {
    public static void loadMessagesDelayed(final Context context, final ResultCallback callback){
        // Runs on the main thread after a one-second delay, so SMS reading and storage happen on
        // the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            List<Message> messageList = SmsReader.loadRecentMessages(context);
            Collections.sort(messageList, (o1, o2) -> o2.date.compareTo(o1.date));
            int size = messageList.size();
            try {
                LedgerRepository.messageBox.put(messageList);
            } catch (Exception ignored) {
                Message.saveAllIfAbsent(messageList.subList(0, size));
            }
            callback.onResult("Message Load Successful");
        }, 1000);
    }

    public static void processBanks(List<Bank> banks, HashMap<String, SparseArray<String>> sparseArrays, ResultCallback callback) {
        if (banks.isEmpty()) {
            callback.onResult("success");
        } else {
            // Removes the head bank from the caller's own list, so the list shrinks with each step
            // and the chain consumes it.
            Bank bank = banks.remove(0);
            String[] whiteList = bank.whitelist.split(",");
            QueryBuilder<Message> builder = LedgerRepository.messageBox.query();
            // Selects unprocessed messages whose sender address equals one of the bank's
            // comma-separated whitelist entries.
            builder.in(MessageEntityInfo.addressProperty, whiteList);
            builder.equal(MessageEntityInfo.processedProperty, false);
            builder.order(MessageEntityInfo.dateProperty, 1);
            List<Message> messageList = builder.build().find();
            Log.i("LOADER", "Processing " + bank.name + " messageList.size() = " + messageList.size());
            SparseArray<String> fieldNames = sparseArrays.get(bank.name);
            if (messageList.size() > 0) {
                BankChainCallback bankChainCallback = new BankChainCallback(banks, sparseArrays, callback);
                new MessageProcessorTask(bank, messageList, fieldNames, bankChainCallback).execute();
            } else {
                // With no messages for this bank, the chain moves straight to the next one without
                // starting a task.
                processBanks(banks, sparseArrays, callback);
            }
        }
    }
}
