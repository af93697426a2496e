/*
 * Iterator over a map's entries that delegates to the entry-set iterator, so order and
 * concurrent-change failures follow the map; remove is not supported.
 */
package collections;

import java.util.Iterator;
import java.util.Map;

public class EntryIterator<K, V> implements Iterator<Map.Entry<K, V>> {
    private final Iterator<Map.Entry<K, V>> entries;

    public EntryIterator(Map<K, V> map) {
        entries = map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry<K, V> next() {
        return entries.next();
    }
}
