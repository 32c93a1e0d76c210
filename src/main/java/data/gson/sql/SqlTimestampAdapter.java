/*
 * Handles java.sql.Timestamp in Gson by delegating to the adapter Gson supplies for
 * java.util.Date. The factory looks up that adapter once for each matching type. read turns the
 * delegate's result into a Timestamp, and write passes the Timestamp straight through as a Date.
 */
package data.gson.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;

public final class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Timestamp.class) {
                // The delegate is fetched when the adapter is created, so whichever Date adapter
                // this Gson instance resolves decides the JSON text for timestamps.
                final TypeAdapter<java.util.Date> dateTypeAdapter = gson.getAdapter(java.util.Date.class);
                return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
            }
            return null;
        }
    };

    public final TypeAdapter<java.util.Date> dateAdapter;

    public SqlTimestampAdapter(TypeAdapter<java.util.Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override public Timestamp read(JsonReader reader) throws IOException {
        java.util.Date date = dateAdapter.read(reader);
        // A null from the delegate stays null. Otherwise only the millisecond value is carried
        // into the Timestamp.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override public void write(JsonWriter writer, Timestamp value) throws IOException {
        dateAdapter.write(writer, value);
    }
}
