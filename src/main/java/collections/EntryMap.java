/*
 * Insertion-ordered map usable directly in a for-each loop, which yields its entries in insertion
 * order.
 */
package collections;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class EntryMap<K, V> extends LinkedHashMap<K, V> implements Iterable<Map.Entry<K, V>> {
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new EntryIterator<>(this);
    }
}
