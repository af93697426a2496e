// Stand-in for a shrunk name of the not-null check; it hands on to play-services-basement's real Preconditions.
package com.google.android.gms.common.internal;

public final class t_2 {
    public static Object h(Object value) {
        return Preconditions.checkNotNull(value);
    }
}
