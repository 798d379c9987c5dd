/*
 * Describes the key/value Config entity to ObjectBox through a singleton that holds its class,
 * cursor factory, id getter and six properties. LedgerRepository's getConfigValue and setConfig
 * query by the key Property defined here. They use it to read and upsert settings such as the
 * access token, whitelist and loading status.
 */
package zw.co.cashledger.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ConfigEntityInfo implements EntityInfo<Config> {

    public static final Class<Config> __ENTITY_CLASS = Config.class;

    public static final CursorFactory<Config> __CURSOR_FACTORY = new ConfigCursor.ConfigCursorFactory();

    static final ConfigIdGetter __ID_GETTER = new ConfigIdGetter();

    /**
     * Stays ahead of the Property fields, because they read it during static initialisation;
     * placed after them, it would still be null.
     */
    public static final ConfigEntityInfo instance = new ConfigEntityInfo();

    public static final Property<Config> id = new Property<>(ConfigEntityInfo.instance, 0, 1, long.class, "id", true, "id");

    public static final Property<Config> uuid = new Property<>(ConfigEntityInfo.instance, 1, 4, String.class, "uuid");

    public static final Property<Config> synced = new Property<>(ConfigEntityInfo.instance, 2, 5, Boolean.class, "synced");

    public static final Property<Config> syncedAt = new Property<>(ConfigEntityInfo.instance, 3, 8, Long.class, "syncedAt");

    /**
     * Nothing here makes key unique, so duplicate keys can exist, and the callers in
     * LedgerRepository read and update only the first match.
     */
    public static final Property<Config> key = new Property<>(ConfigEntityInfo.instance, 4, 2, String.class, "key");

    public static final Property<Config> value = new Property<>(ConfigEntityInfo.instance, 5, 3, String.class, "value");

    @SuppressWarnings("unchecked")
    public static final Property<Config>[] __ALL_PROPERTIES = new Property[]{
        id,
        uuid,
        synced,
        syncedAt,
        key,
        value
    };

    public static final Property<Config> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "Config";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public Class<Config> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Config>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Config> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Config> getIdGetter() {
        return __ID_GETTER;
    }

    static final class ConfigIdGetter implements IdGetter<Config> {
        @Override
        public long getId(Config object) {
            return object.id;
        }
    }

}
