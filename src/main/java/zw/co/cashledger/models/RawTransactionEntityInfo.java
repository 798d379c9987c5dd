/*
 * Describes the RawTransaction entity to the ObjectBox runtime: its class, a cursor factory for
 * reading and writing it, a getter for its id, and one Property per stored field. Each Property
 * carries an ordinal, a model id, a Java type and a name. The runtime reaches all of this through
 * the singleton INSTANCE and the EntityInfo methods, and query code can use the static Property
 * constants directly. Static fields initialize top to bottom, so INSTANCE must be created before
 * the Property constants that refer to it, and the array of all properties must come after them.
 */
package zw.co.cashledger.models;

import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class RawTransactionEntityInfo implements io.objectbox.EntityInfo<RawTransaction> {
    public static final Class<RawTransaction> entityClass = RawTransaction.class;
    public static final CursorFactory<RawTransaction> cursorFactory = new RawTransactionCursor.RawTransactionCursorFactory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Declared above every Property constant; if it were moved below them, each Property would be
     * built while INSTANCE is still null.
     */
    public final static RawTransactionEntityInfo INSTANCE = new RawTransactionEntityInfo();

    /**
     * The second argument is the ordinal and the third is the model id; true marks this as the id
     * property, and "id" is repeated as its database name.
     */
    public static final Property<RawTransaction> idProperty = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<RawTransaction> uuidProperty = new Property<>(INSTANCE, 1, 2, String.class, "uuid");
    public static final Property<RawTransaction> syncedProperty = new Property<>(INSTANCE, 2, 3, Boolean.class, "synced");
    public static final Property<RawTransaction> syncedAtProperty = new Property<>(INSTANCE, 3, 4, Long.class, "syncedAt");
    /**
     * Ordinal and model id differ from here on: bank is ordinal 4 but model id 7, so code that
     * walks properties by position must use the ordinal, not the id.
     */
    public static final Property<RawTransaction> bankProperty = new Property<>(INSTANCE, 4, 7, String.class, "bank");
    public static final Property<RawTransaction> accountProperty = new Property<>(INSTANCE, 5, 8, String.class, "account");
    /**
     * amount, balance, fee, tax and similar fields are stored as String here, unlike the Double
     * amount in TransactionEntityInfo, so any arithmetic on them needs parsing first.
     */
    public static final Property<RawTransaction> amountProperty = new Property<>(INSTANCE, 6, 9, String.class, "amount");
    public static final Property<RawTransaction> balanceProperty = new Property<>(INSTANCE, 7, 10, String.class, "balance");
    public static final Property<RawTransaction> categoryProperty = new Property<>(INSTANCE, 8, 11, String.class, "category");
    public static final Property<RawTransaction> commissionProperty = new Property<>(INSTANCE, 9, 12, String.class, "commission");
    public static final Property<RawTransaction> dateProperty = new Property<>(INSTANCE, 10, 13, String.class, "date");
    public static final Property<RawTransaction> detailProperty = new Property<>(INSTANCE, 11, 14, String.class, "detail");
    public static final Property<RawTransaction> discountProperty = new Property<>(INSTANCE, 12, 15, String.class, "discount");
    public static final Property<RawTransaction> feeProperty = new Property<>(INSTANCE, 13, 16, String.class, "fee");
    public static final Property<RawTransaction> merchantProperty = new Property<>(INSTANCE, 14, 17, String.class, "merchant");
    public static final Property<RawTransaction> netProperty = new Property<>(INSTANCE, 15, 18, String.class, "net");
    public static final Property<RawTransaction> periodProperty = new Property<>(INSTANCE, 16, 19, String.class, "period");
    public static final Property<RawTransaction> refProperty = new Property<>(INSTANCE, 17, 20, String.class, "ref");
    public static final Property<RawTransaction> taxProperty = new Property<>(INSTANCE, 18, 21, String.class, "tax");
    public static final Property<RawTransaction> timeProperty = new Property<>(INSTANCE, 19, 22, String.class, "time");
    public static final Property<RawTransaction> bodyProperty = new Property<>(INSTANCE, 20, 23, String.class, "body");
    /**
     * processed is a nullable Integer here, while TransactionEntityInfo declares its processed
     * property as a primitive boolean.
     */
    public static final Property<RawTransaction> processedProperty = new Property<>(INSTANCE, 21, 24, Integer.class, "processed");

    @Override
    public Property<RawTransaction>[] getAllProperties() {
        // Returns the same static array on every call, so a caller that changes its elements
        // changes it for every user.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.IdGetter<RawTransaction> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<RawTransaction> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<RawTransaction> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "RawTransaction";
    }

    @Override
    public int getEntityId() {
        return 14;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<RawTransaction> {
        @Override
        public long getId(RawTransaction object) {
            // Reads the public id field directly; a null object throws NullPointerException.
            return object.id;
        }
    }

    /**
     * Array order must match the ordinals, from element 0 (idProperty, ordinal 0) to element 21
     * (processedProperty, ordinal 21). The array must stay declared after the constants, or it
     * would be filled with nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<RawTransaction>[] __ALL_PROPERTIES = new Property[] {
        idProperty,
        uuidProperty,
        syncedProperty,
        syncedAtProperty,
        bankProperty,
        accountProperty,
        amountProperty,
        balanceProperty,
        categoryProperty,
        commissionProperty,
        dateProperty,
        detailProperty,
        discountProperty,
        feeProperty,
        merchantProperty,
        netProperty,
        periodProperty,
        refProperty,
        taxProperty,
        timeProperty,
        bodyProperty,
        processedProperty,
    };

    /**
     * Alias for idProperty, the entity's single id property.
     */
    public final static Property<RawTransaction> __ID_PROPERTY = idProperty;

}
