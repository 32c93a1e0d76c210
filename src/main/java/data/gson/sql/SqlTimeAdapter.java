/*
 * Converts java.sql.Time values to and from JSON strings for Gson using a 12-hour clock pattern.
 * FACTORY creates an adapter for each matching type. read parses and write formats under the
 * adapter's lock, and JSON null maps to Java null.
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
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };
    /**
     * The pattern is a two-digit hour on a 12-hour clock, then minutes, seconds and a day-period
     * marker, in the default locale. With an English locale, 13:30 is written as 01:30:00 PM.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override public Time read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        try {
            synchronized (this) {
                // The text carries only time-of-day fields, so the millisecond value holds the
                // formatter's default date with that time.
                Date date = format.parse(text);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            // getPreviousPath names the JSON location of the string just consumed, so the error
            // points at the bad value.
            throw new JsonSyntaxException("Failed parsing '" + text + "' as SQL Time; at path "
                    + reader.getPreviousPath(), e);
        }
    }

    @Override public void write(JsonWriter writer, Time value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            String timeFormatAsString;
            synchronized (this) {
                timeFormatAsString = format.format(value);
            }
            writer.value(timeFormatAsString);
        }
    }
}
