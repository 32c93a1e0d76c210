package app.lambda;

import android.os.Parcel;

import java.util.function.BiConsumer;

/**
 * Writes one map entry to a parcel as two strings, key then value (Map.forEach over AIDL map
 * arguments).
 */
public final class ParcelEntryWriter implements BiConsumer<Object, Object> {
    public final Parcel parcel;
    public final int type;

    public ParcelEntryWriter(Parcel parcel, int type) {
        this.parcel = parcel;
        this.type = type;
    }

    @Override
    public void accept(Object key, Object value) {
        parcel.writeString((String) key);
        parcel.writeString((String) value);
    }
}
