/*
 * Registers the twelve entity infos on a new BoxStoreBuilder. Each call returns a fresh builder.
 * App adds the Android context and builds the process's store from it, so an entity missing here
 * is unknown to that store.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStoreBuilder;

/**
 * Starting point for the store, as ObjectBox generates it: a builder that knows every entity.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder();
        builder.entity(BankEntityInfo.instance);
        builder.entity(CategoryEntityInfo.instance);
        builder.entity(ConfigEntityInfo.instance);
        builder.entity(ContactEntityInfo.instance);
        builder.entity(MessageEntityInfo.instance);
        builder.entity(MPatternEntityInfo.instance);
        builder.entity(PlanEntityInfo.INSTANCE);
        builder.entity(RawTransactionEntityInfo.INSTANCE);
        builder.entity(ReportEntityInfo.INSTANCE);
        builder.entity(SubscriptionEntityInfo.INSTANCE);
        builder.entity(TransactionEntityInfo.INSTANCE);
        builder.entity(WalletEntityInfo.INSTANCE);
        return builder;
    }
}
