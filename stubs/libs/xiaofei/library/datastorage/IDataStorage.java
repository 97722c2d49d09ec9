// Stand-in for the data-storage library's interface (the library is not served by Maven Central).
package xiaofei.library.datastorage;

/**
 * Objects kept by class and key.
 */
public interface IDataStorage {

    /**
     * The object stored for this class and key, or null.
     */
    <T> T load(Class<T> clazz, String id);

    <T> void storeOrUpdate(T element, String id);

    <T> void delete(Class<T> clazz, String id);
}
