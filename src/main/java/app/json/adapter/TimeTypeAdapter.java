/*
 * Converts java.sql.Time to and from 12-hour clock strings for Gson. FACTORY returns a new adapter
 * only when typeToken.c() is Time.class, and null otherwise so Gson tries other factories. read
 * and writeTime share one SimpleDateFormat and synchronize on the adapter, since SimpleDateFormat
 * is not thread-safe.
 */
package app.json.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import json.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;

public final class TimeTypeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.c() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
        }
    };
    /**
     * hh runs from 1 to 12 and a is the AM/PM marker. Only the time of day is written, so on read
     * the date part falls on the epoch day.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    public void write(JsonWriter out, Time value) throws IOException {
        // Not synchronized itself; writeTime is, and that covers the shared format.
        writeTime( out, value );
    }

    public synchronized Time read(JsonReader in) throws IOException {
        // A JSON null is consumed and mapped to null. Any other token must be a string, or
        // nextString throws.
        if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            try {
                Date e = this.format.parse(in.nextString());
                return new Time(e.getTime());
            } catch (ParseException ex) {
                // Unparseable text is rethrown as JsonSyntaxException, so callers see a Gson error
                // instead of a ParseException.
                throw new JsonSyntaxException(ex);
            }
        }
    }
    public synchronized void writeTime( JsonWriter out, Time value ) throws IOException {
        // A null Time writes JSON null through out.value with a null String.
        out.value(value == null?null:this.format.format(value));
    }
}
