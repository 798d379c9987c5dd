package zw.co.cashledger.app;

import android.app.Application;

import io.objectbox.BoxStore;

import zw.co.cashledger.models.MyObjectBox;

/**
 * Builds the store once per process; LedgerRepository takes its boxes from getBoxStore().
 */
public class App extends Application {

    private static BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(this).build();
        }
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }
}
