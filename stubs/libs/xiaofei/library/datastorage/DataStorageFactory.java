// Stand-in for the data-storage library's factory (the library is not served by Maven Central):
// objects persist as Gson JSON in SharedPreferences, so they survive a restart.
package xiaofei.library.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class DataStorageFactory implements IDataStorage {

    private static final String PREFERENCES = "data_storage";
    private static final Gson gson = new Gson();

    private final SharedPreferences preferences;

    private DataStorageFactory(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * type selects the storage kind; there is one kind here.
     */
    public static DataStorageFactory getInstance(Context context, int type) {
        return new DataStorageFactory(context);
    }

    private static String key(Class<?> clazz, String id) {
        return clazz.getName() + "/" + id;
    }

    @Override
    public <T> T load(Class<T> clazz, String id) {
        String json = preferences.getString(key(clazz, id), null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    @Override
    public <T> void storeOrUpdate(T element, String id) {
        preferences.edit().putString(key(element.getClass(), id), gson.toJson(element)).commit();
    }

    @Override
    public <T> void delete(Class<T> clazz, String id) {
        preferences.edit().remove(key(clazz, id)).commit();
    }
}
