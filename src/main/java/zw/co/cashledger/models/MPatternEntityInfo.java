/*
 * Describes the MPattern entity to ObjectBox: its class, its name and model id, a cursor factory
 * for reading and writing rows, an id getter, and one Property per persisted field. The EntityInfo
 * getters below hand back these shared static values and never build new ones, so every caller
 * sees the same metadata objects.
 */
package zw.co.cashledger.models;

import io.objectbox.internal.CursorFactory;

public final class MPatternEntityInfo implements io.objectbox.EntityInfo<MPattern> {
    
    public static final Class<MPattern> entityClass = MPattern.class;
    
    public static final CursorFactory<MPattern> cursorFactory = new MPatternCursor.MPatternCursorFactory();
    
    static final MPatternIdGetter idGetter = new MPatternIdGetter();
    
    /**
     * Static fields initialise in textual order, so instance must be created here, before the
     * Property fields that pass it in; moved below them, those properties would receive null.
     */
    public static final MPatternEntityInfo instance = new MPatternEntityInfo();
    
    /**
     * In each Property the second argument is the ordinal and matches the field's index in
     * allProperties (0 to 8), while the third is the model property id, which follows its own
     * order (id 1, uuid 8, bank 7, category 2); the trailing true marks id as the primary key.
     */
    public static final io.objectbox.Property<MPattern> idProperty = new io.objectbox.Property<>(instance, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<MPattern> uuidProperty = new io.objectbox.Property<>(instance, 1, 8, String.class, "uuid");
    public static final io.objectbox.Property<MPattern> syncedProperty = new io.objectbox.Property<>(instance, 2, 9, Boolean.class, "synced");
    public static final io.objectbox.Property<MPattern> syncedAtProperty = new io.objectbox.Property<>(instance, 3, 12, Long.class, "syncedAt");
    public static final io.objectbox.Property<MPattern> bankProperty = new io.objectbox.Property<>(instance, 4, 7, String.class, "bank");
    public static final io.objectbox.Property<MPattern> categoryProperty = new io.objectbox.Property<>(instance, 5, 2, String.class, "category");
    public static final io.objectbox.Property<MPattern> fieldsProperty = new io.objectbox.Property<>(instance, 6, 4, String.class, "fields");
    public static final io.objectbox.Property<MPattern> patternProperty = new io.objectbox.Property<>(instance, 7, 5, String.class, "pattern");
    public static final io.objectbox.Property<MPattern> rankProperty = new io.objectbox.Property<>(instance, 8, 6, Integer.class, "rank");
    
    /**
     * Java cannot create a generic array, so a raw Property array is assigned to the typed field
     * and the unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<MPattern>[] allProperties = new io.objectbox.Property[]{idProperty, uuidProperty, syncedProperty, syncedAtProperty, bankProperty, categoryProperty, fieldsProperty, patternProperty, rankProperty};
    
    public static final io.objectbox.Property<MPattern> primaryIdProperty = idProperty;
    
    @Override
    public io.objectbox.internal.IdGetter<MPattern> getIdGetter() {
        return idGetter;
    }
    
    @Override
    public io.objectbox.Property<MPattern>[] getAllProperties() {
        return allProperties;
    }
    
    @Override
    public Class<MPattern> getEntityClass() {
        return entityClass;
    }
    
    @Override
    public CursorFactory<MPattern> getCursorFactory() {
        return cursorFactory;
    }
    
    @Override
    public String getEntityName() {
        return "MPattern";
    }
    
    @Override
    public int getEntityId() {
        // Fixed model entity id; MessageEntityInfo returns 15, so the two entities stay apart.
        return 2;
    }
    
    static final class MPatternIdGetter implements io.objectbox.internal.IdGetter<MPattern> {
        @Override
        public long getId(MPattern object) {
            // Reads the field directly, so passing a null object throws NullPointerException.
            return object.id;
        }
    }

}
