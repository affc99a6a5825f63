// Stand-in for the support library's LruCache (com.android.support 25, left out of the build): the framework's LruCache under the old name the blur library extends.
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
