/*
 * Registers Transaction with ObjectBox through the singleton INSTANCE, exposing its class, cursor
 * factory, id getter and seventeen Property constants. Here the model ids are far from the
 * ordinals (uuid is ordinal 1 but id 16), so each Property keeps both: the ordinal is its position
 * in __ALL_PROPERTIES, and the id is its number in the store's model. Static initialization runs
 * in declaration order, which is why INSTANCE precedes the constants and the array follows them.
 */
package zw.co.cashledger.models;

import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class TransactionEntityInfo implements io.objectbox.EntityInfo<Transaction> {
    public static final Class<Transaction> entityClass = Transaction.class;
    public static final CursorFactory<Transaction> cursorFactory = new TransactionCursor.TransactionCursorFactory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Built before the Property constants; each of them stores a reference to it, which would be
     * null if this line moved down.
     */
    public final static TransactionEntityInfo INSTANCE = new TransactionEntityInfo();

    public static final Property<Transaction> idProperty = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinals count from 0 to 16 in order, but the ids appear here as 16, 12, 17, 26, 25, 22, 4
     * and so on.
     */
    public static final Property<Transaction> uuidProperty = new Property<>(INSTANCE, 1, 16, String.class, "uuid");
    public static final Property<Transaction> syncedProperty = new Property<>(INSTANCE, 2, 12, Boolean.class, "synced");
    public static final Property<Transaction> syncedAtProperty = new Property<>(INSTANCE, 3, 17, Long.class, "syncedAt");
    public static final Property<Transaction> bankNameProperty = new Property<>(INSTANCE, 4, 26, String.class, "bankName");
    /**
     * bankId is a nullable Long, stored beside the bankName text.
     */
    public static final Property<Transaction> bankIdProperty = new Property<>(INSTANCE, 5, 25, Long.class, "bankId");
    public static final Property<Transaction> dateProperty = new Property<>(INSTANCE, 6, 22, Long.class, "date");
    public static final Property<Transaction> accountProperty = new Property<>(INSTANCE, 7, 4, String.class, "account");
    public static final Property<Transaction> titleProperty = new Property<>(INSTANCE, 8, 24, String.class, "title");
    public static final Property<Transaction> categoryProperty = new Property<>(INSTANCE, 9, 5, String.class, "category");
    public static final Property<Transaction> effectProperty = new Property<>(INSTANCE, 10, 6, String.class, "effect");
    public static final Property<Transaction> detailsProperty = new Property<>(INSTANCE, 11, 7, String.class, "details");
    public static final Property<Transaction> referenceProperty = new Property<>(INSTANCE, 12, 8, String.class, "reference");
    /**
     * amount, fee and balance are Double here, whereas RawTransactionEntityInfo keeps fields with
     * these names as String.
     */
    public static final Property<Transaction> amountProperty = new Property<>(INSTANCE, 13, 9, Double.class, "amount");
    public static final Property<Transaction> feeProperty = new Property<>(INSTANCE, 14, 10, Double.class, "fee");
    public static final Property<Transaction> balanceProperty = new Property<>(INSTANCE, 15, 11, Double.class, "balance");
    /**
     * Apart from id, processed is the only primitive-typed property, so it cannot be null.
     */
    public static final Property<Transaction> processedProperty = new Property<>(INSTANCE, 16, 21, boolean.class, "processed");

    @Override
    public Property<Transaction>[] getAllProperties() {
        // Returns the shared static array, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.IdGetter<Transaction> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<Transaction> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<Transaction> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "Transaction";
    }

    @Override
    public int getEntityId() {
        return 10;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<Transaction> {
        @Override
        public long getId(Transaction object) {
            // Direct field access; a null object throws NullPointerException.
            return object.id;
        }
    }

    /**
     * Seventeen entries whose index equals the ordinal, so processedProperty, with ordinal 16,
     * comes last.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Transaction>[] __ALL_PROPERTIES = new Property[] {
        idProperty,
        uuidProperty,
        syncedProperty,
        syncedAtProperty,
        bankNameProperty,
        bankIdProperty,
        dateProperty,
        accountProperty,
        titleProperty,
        categoryProperty,
        effectProperty,
        detailsProperty,
        referenceProperty,
        amountProperty,
        feeProperty,
        balanceProperty,
        processedProperty,
    };

    public final static Property<Transaction> __ID_PROPERTY = idProperty;

}
