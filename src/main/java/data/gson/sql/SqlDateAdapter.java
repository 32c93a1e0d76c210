/*
 * Converts java.sql.Date values to and from JSON strings for Gson. FACTORY gives each matching
 * type a new adapter. read parses the text and write formats the value with the same formatter
 * while holding the adapter's lock. JSON null maps to Java null in both directions.
 */
package data.gson.sql;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends TypeAdapter<Date> {
    /**
     * Only the exact raw type java.sql.Date matches. Returning null for any other type lets Gson
     * ask its other factories.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };
    /**
     * The pattern is an abbreviated month name, an unpadded day and a four-digit year, in the
     * default locale because none is given. read and write share it, so text this adapter writes
     * parses back.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override public Date read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        try {
            // SimpleDateFormat keeps mutable state while parsing, so the lock stops two threads
            // using this instance's formatter at once. The parsed millisecond value becomes the
            // SQL date.
            synchronized (this) {
                return new Date(format.parse(text).getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + text + "' as SQL Date; at path "
                    + reader.getPreviousPath(), e);
        }
    }

    @Override public void write(JsonWriter writer, Date value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            String dateFormatAsString;
            synchronized (this) {
                dateFormatAsString = format.format(value);
            }
            writer.value(dateFormatAsString);
        }
    }
}
