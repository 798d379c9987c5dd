/*
 * Applies a server sync response to the local store. It first records the access token and the
 * first and last sync times, then walks banks, categories, configs, plans and transactions in that
 * order, looking each one up locally and either updating the match or creating a new row. Banks
 * and categories are matched by id, configs by key, plans by name and transactions by uuid.
 * LAST_UPDATED is written only after every list has been handled.
 */
package zw.co.cashledger.models;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.ledger.util.FormatUtils;
import app.sync.SyncResponse;

public class SyncImporter {

    /**
     * Any list in the payload may be null or empty and is then skipped; lastUpdated is stored only
     * when non-null and non-empty.
     */
    public static void importPayload(SyncResponse payload, String lastUpdated) {

        String accessToken = payload.accessToken;
        Long firstSynced = payload.firstSynced;
        Long lastSynced = payload.lastSynced;
        List<Bank> banks = payload.banks;
        List<Category> categories = payload.categories;
        List<Config> configs = payload.configs;
        List<Plan> subscriptions = payload.plans;
        List<Transaction> transactions = payload.transactions;

        // isNotEmpty is false for both null and "", so a response without a token leaves the
        // stored one in place.
        if (StringUtils.isNotEmpty(accessToken))
            LedgerRepository.setAccessToken(accessToken);

        // Null timestamps are skipped rather than written, so an absent value keeps the previously
        // stored config.
        if (firstSynced != null)
            LedgerRepository.setConfig("FIRST_SYNCED", firstSynced);

        if (lastSynced != null)
            LedgerRepository.setConfig("LAST_SYNCED", lastSynced);

        if (banks != null && !banks.isEmpty())
            for (Bank source: banks) {

                QueryBuilder<Bank> builder = LedgerRepository.bankBox.query();

                // A bank with no local match is created with the server's id, so the next import
                // finds it again through this same id query.
                builder.equal(BankEntityInfo.id, source.id);

                Bank bank = builder.build().findFirst();

                if (bank == null) {
                    bank = new Bank();
                    bank.id = source.id;
                }

                // Every field is copied as given, so a null in the payload clears the local value
                // instead of keeping it.
                bank.uuid = source.uuid;
                bank.name = source.name;
                bank.fields = source.fields;
                bank.pattern = source.pattern;
                bank.whitelist = source.whitelist;

                LedgerRepository.bankBox.put(bank);
            }

        if (categories != null && !categories.isEmpty())
            for (Category source: categories) {

                QueryBuilder<Category> builder = LedgerRepository.categoryBox.query();

                // Same id-based upsert as banks: the server's copy overwrites name, bank, display
                // and effect.
                builder.equal(CategoryEntityInfo.id, source.id);

                Category category = builder.build().findFirst();

                if (category == null) {
                    category = new Category();
                    category.id = source.id;
                }

                category.uuid = source.uuid;
                category.name = source.name;
                category.bank = source.bank;
                category.display = source.display;
                category.effect = source.effect;

                LedgerRepository.categoryBox.put(category);
            }

        if (configs != null && !configs.isEmpty())
            for (Config source: configs) {

                QueryBuilder<Config> builder = LedgerRepository.configBox.query();

                // Configs are matched by key, not id, so an incoming entry overwrites the uuid and
                // value of the first local row with that key; a new Config gets no id from the
                // payload.
                builder.equal(ConfigEntityInfo.key, source.key);

                Config config = builder.build().findFirst();

                if (config == null) {
                    config = new Config();
                }

                config.uuid = source.uuid;
                config.key = source.key;
                config.value = source.value;

                LedgerRepository.configBox.put(config);
            }

        if (subscriptions != null && !subscriptions.isEmpty())
            for (Plan source: subscriptions) {

                QueryBuilder<Plan> builder = LedgerRepository.planBox.query();

                // Plans are matched by name, so an existing plan keeps its local id while a new
                // one takes the server's id.
                builder.equal(PlanEntityInfo.nameProperty, source.name);

                Plan subscription = builder.build().findFirst();

                if (subscription == null) {
                    subscription = new Plan();
                    subscription.id = source.id;
                }

                subscription.uuid = source.uuid;
                subscription.name = source.name;
                subscription.months = source.months;
                subscription.price = source.price;
                subscription.amount = source.amount;

                LedgerRepository.planBox.put(subscription);
            }

        if (transactions != null && !transactions.isEmpty())
            for (Transaction source: transactions) {

                QueryBuilder<Transaction> builder = LedgerRepository.transactionBox.query();

                // A transaction already stored under this uuid is only marked synced; the
                // payload's amount, category and other fields are not applied to it.
                builder.equal(TransactionEntityInfo.uuidProperty, source.uuid);

                Transaction transaction = builder.build().findFirst();

                if (transaction != null) {

                    transaction.synced = true;

                    transaction.save();

                }
                else {

                    transaction = new Transaction();

                    transaction.uuid = source.uuid;
                    transaction.bankName = source.bankName;
                    transaction.bankId = source.bankId;
                    transaction.date = source.date;
                    transaction.account = source.account;
                    // The title is not copied but derived from the account through
                    // FormatUtils.formatPayee.
                    transaction.title = FormatUtils.formatPayee(source.account);
                    transaction.category = source.category;
                    transaction.effect = source.effect;
                    transaction.details = source.details;
                    // An empty or null reference falls back to the uuid, e.g. reference "" with
                    // uuid "t-1" gives reference "t-1".
                    if (StringUtils.isNotEmpty(source.reference))
                        transaction.reference = source.reference;
                    else
                        transaction.reference = transaction.uuid;
                    transaction.amount = source.amount;
                    // Fee and processed are reset regardless of the payload, while synced is true
                    // because the row came from the server.
                    transaction.fee = 0.0d;
                    transaction.processed = false;
                    transaction.synced = true;
                    transaction.balance = source.balance;

                    transaction.saveIfNew();

                }

            }

        // This runs last, so an exception while importing any list above leaves LAST_UPDATED at
        // its previous value.
        if (StringUtils.isNotEmpty(lastUpdated))
            LedgerRepository.setConfig("LAST_UPDATED", lastUpdated);

    }

}
