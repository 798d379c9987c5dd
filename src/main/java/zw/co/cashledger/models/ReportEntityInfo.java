/*
 * Tells ObjectBox how Report is stored: its class, cursor factory, id getter, and twelve Property
 * constants whose ordinals follow array order while their model ids do not. The shared INSTANCE is
 * created before the constants that reference it, and the property array after them, because
 * static fields initialize in declaration order.
 */
package zw.co.cashledger.models;

import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class ReportEntityInfo implements io.objectbox.EntityInfo<Report> {
    public static final Class<Report> entityClass = Report.class;
    public static final CursorFactory<Report> cursorFactory = new ReportCursor.ReportCursorFactory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Must stay above the Property constants, which pass INSTANCE to their constructors and would
     * otherwise receive null.
     */
    public final static ReportEntityInfo INSTANCE = new ReportEntityInfo();

    public static final Property<Report> idProperty = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Report> uuidProperty = new Property<>(INSTANCE, 1, 2, String.class, "uuid");
    public static final Property<Report> syncedProperty = new Property<>(INSTANCE, 2, 3, Boolean.class, "synced");
    /**
     * syncedAt has ordinal 3 but model id 6; the ids skip values, so neither number can be derived
     * from the other.
     */
    public static final Property<Report> syncedAtProperty = new Property<>(INSTANCE, 3, 6, Long.class, "syncedAt");
    public static final Property<Report> bankProperty = new Property<>(INSTANCE, 4, 9, String.class, "bank");
    public static final Property<Report> nameProperty = new Property<>(INSTANCE, 5, 11, String.class, "name");
    public static final Property<Report> accountProperty = new Property<>(INSTANCE, 6, 12, String.class, "account");
    public static final Property<Report> countProperty = new Property<>(INSTANCE, 7, 13, Integer.class, "count");
    /**
     * debit and credit (ids 16 and 17) are listed before balance (id 14), because position in
     * __ALL_PROPERTIES follows the ordinal, not the id.
     */
    public static final Property<Report> debitProperty = new Property<>(INSTANCE, 8, 16, Double.class, "debit");
    public static final Property<Report> creditProperty = new Property<>(INSTANCE, 9, 17, Double.class, "credit");
    public static final Property<Report> balanceProperty = new Property<>(INSTANCE, 10, 14, Double.class, "balance");
    /**
     * date is a Long here, unlike the String date in RawTransactionEntityInfo.
     */
    public static final Property<Report> dateProperty = new Property<>(INSTANCE, 11, 18, Long.class, "date");

    @Override
    public Property<Report>[] getAllProperties() {
        // Hands out the same shared array on every call.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.IdGetter<Report> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<Report> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<Report> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "Report";
    }

    @Override
    public int getEntityId() {
        return 13;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<Report> {
        @Override
        public long getId(Report object) {
            // Direct field read; passing null throws NullPointerException.
            return object.id;
        }
    }

    /**
     * Twelve entries in ordinal order from 0 to 11; a new Property has to sit at the index equal
     * to its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Report>[] __ALL_PROPERTIES = new Property[] {
        idProperty,
        uuidProperty,
        syncedProperty,
        syncedAtProperty,
        bankProperty,
        nameProperty,
        accountProperty,
        countProperty,
        debitProperty,
        creditProperty,
        balanceProperty,
        dateProperty,
    };

    public final static Property<Report> __ID_PROPERTY = idProperty;

}
