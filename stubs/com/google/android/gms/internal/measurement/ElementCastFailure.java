// Stand-in for a shrunk helper: it makes (and the caller throws) the cast failure of a list's element.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class ElementCastFailure {
    public static ClassCastException of(List list, int index) {
        return new ClassCastException(list.get(index).getClass().getName() + " at " + index + " is not the expected type");
    }
}
