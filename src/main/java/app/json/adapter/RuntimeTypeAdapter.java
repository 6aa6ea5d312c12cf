/*
 * Gson adapter that reads through a fixed delegate but, on write, may switch to the adapter for
 * the value's runtime class. write resolves the runtime type and asks Gson for its adapter. It
 * falls back to the delegate when the runtime adapter is a wrapping adapter and the delegate is
 * not.
 */
package app.json.adapter;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import json.Gson;
import json.TypeAdapter;
import stream.JsonReader;
import stream.JsonWriter;

final class RuntimeTypeAdapter extends TypeAdapter {
    private final Gson gson;
    private final TypeAdapter delegate;
    private final Type declaredType;

    RuntimeTypeAdapter( Gson context, TypeAdapter delegate, Type type ) {
        this.gson = context;
        this.delegate = delegate;
        this.declaredType = type;
    }

    // Uses the value's runtime class when the declared type is too general.
    private Type resolveRuntimeType( Type type, Object value ) {
        // A null value keeps the declared type. Any declared Class, not only Object, is replaced
        // by the value's class, so a declared Number holding an Integer resolves to Integer.
        return value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)?value.getClass():type;
    }

    public Object read(JsonReader in) throws IOException {
        return this.delegate.read( in );
    }

    public void write(JsonWriter out, Object value) throws IOException {
        TypeAdapter chosen = delegate;
        Type runtimeType = resolveRuntimeType( declaredType, value );
        // Compares by identity, so a declared class equal to the value's own class keeps the
        // delegate with no lookup.
        if( runtimeType != declaredType ) {
            TypeAdapter runtimeAdapter = gson.getAdapter( TypeToken.b( runtimeType ) );
            // Keep the declared delegate when only the runtime adapter is a wrapping one.
            if( !(runtimeAdapter instanceof Adapters.WrappingAdapter) || (delegate instanceof Adapters.WrappingAdapter) ) {
                chosen = runtimeAdapter;
            }
        }
        chosen.write( out, value );
    }
}
