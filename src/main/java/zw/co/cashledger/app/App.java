package zw.co.cashledger.app;

import android.app.Application;

import androidx.fragment.app.FragmentManager;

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
        // The screens' fragment refresh (detach, attach and replace in one transaction) relies on
        // the fragment state manager that runs each operation in turn.
        FragmentManager.enableNewStateManager(false);
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(this).build();
        }
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }
}
