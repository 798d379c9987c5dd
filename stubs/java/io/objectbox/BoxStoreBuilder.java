// Stand-in for ObjectBox's io.objectbox.BoxStoreBuilder (the registry serves no native library for Arm):
// collects the entities MyObjectBox registers and builds the in-memory BoxStore stand-in.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();

    public BoxStoreBuilder() {
    }

    /** Called by MyObjectBox for each entity of the model. */
    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    /** The in-memory store needs no context. */
    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
