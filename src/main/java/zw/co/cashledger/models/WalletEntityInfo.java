/*
 * Gives ObjectBox what it needs to store Wallet: the class, cursor factory, id getter and nine
 * Property constants gathered in ordinal order into __ALL_PROPERTIES. INSTANCE is declared before
 * the constants that reference it and the array after them, since static fields initialize in
 * source order.
 */
package zw.co.cashledger.models;

import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class WalletEntityInfo implements io.objectbox.EntityInfo<Wallet> {
    public static final Class<Wallet> entityClass = Wallet.class;
    public static final CursorFactory<Wallet> cursorFactory = new WalletCursor.WalletCursorFactory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Every Property below takes this INSTANCE, so it must be initialized first.
     */
    public final static WalletEntityInfo INSTANCE = new WalletEntityInfo();

    public static final Property<Wallet> idProperty = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Wallet> uuidProperty = new Property<>(INSTANCE, 1, 2, String.class, "uuid");
    public static final Property<Wallet> syncedProperty = new Property<>(INSTANCE, 2, 3, Boolean.class, "synced");
    /**
     * From here the model ids skip ahead: syncedAt is ordinal 3 with id 6, and bank is ordinal 4
     * with id 9.
     */
    public static final Property<Wallet> syncedAtProperty = new Property<>(INSTANCE, 3, 6, Long.class, "syncedAt");
    public static final Property<Wallet> bankProperty = new Property<>(INSTANCE, 4, 9, String.class, "bank");
    /**
     * bankId (ordinal 5, id 15) comes before balance (ordinal 6, id 11) in ordinal order, even
     * though its id is larger.
     */
    public static final Property<Wallet> bankIdProperty = new Property<>(INSTANCE, 5, 15, Long.class, "bankId");
    public static final Property<Wallet> balanceProperty = new Property<>(INSTANCE, 6, 11, Double.class, "balance");
    /**
     * transactions is an Integer, so it can be null.
     */
    public static final Property<Wallet> transactionsProperty = new Property<>(INSTANCE, 7, 12, Integer.class, "transactions");
    public static final Property<Wallet> dateProperty = new Property<>(INSTANCE, 8, 14, Long.class, "date");

    @Override
    public Property<Wallet>[] getAllProperties() {
        // Returns the one static array, shared by all callers.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.IdGetter<Wallet> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<Wallet> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<Wallet> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "Wallet";
    }

    @Override
    public int getEntityId() {
        return 11;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<Wallet> {
        @Override
        public long getId(Wallet object) {
            // Reads the field directly; null throws NullPointerException.
            return object.id;
        }
    }

    /**
     * Nine entries, each at the index matching its ordinal, from 0 to 8.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Wallet>[] __ALL_PROPERTIES = new Property[] {
        idProperty,
        uuidProperty,
        syncedProperty,
        syncedAtProperty,
        bankProperty,
        bankIdProperty,
        balanceProperty,
        transactionsProperty,
        dateProperty,
    };

    public final static Property<Wallet> __ID_PROPERTY = idProperty;

}
