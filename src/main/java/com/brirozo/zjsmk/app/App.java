package com.brirozo.zjsmk.app;

import android.app.Application;

import xiaofei.library.datastorage.DataStorageFactory;
import xiaofei.library.datastorage.IDataStorage;

/**
 * The application: holds the local data storage that screens reach through getData().
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static IDataStorage getData() {
        return DataStorageFactory.getInstance(instance, 0);
    }
}
