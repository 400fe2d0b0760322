/*
 * Retrofit request converter that serializes a value to JSON bytes with the ObjectWriter given at
 * construction. It wraps those bytes in a body typed application/json with UTF-8; the writer
 * decides field names and format.
 */
package com.cytetro.util.retrofit;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Writes a request bean as a JSON body through Jackson.
 */
final class JacksonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Parsed once and shared by every body this converter creates.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final ObjectWriter adapter;

    JacksonRequestBodyConverter(ObjectWriter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // The whole value is serialized into a byte array before the body is built, so the body
        // length is known up front.
        return RequestBody.create(MEDIA_TYPE, adapter.writeValueAsBytes(value));
    }
}
