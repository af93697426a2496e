// Stand-in for a shrunk helper: it makes (and the caller throws) the cast failure of a list's element.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class a_2 {
    public static ClassCastException h(List list, int index) {
        return new ClassCastException(list.get(index).getClass().getName() + " at " + index + " is not the expected type");
    }
}
