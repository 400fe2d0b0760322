/*
 * Retrofit response converter that parses a body into the target type with the ObjectReader given
 * at construction, streaming characters from the body instead of loading it as one string.
 */
package com.cytetro.util.retrofit;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a response body into the bean type through Jackson.
 */
final class JacksonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final ObjectReader adapter;

    JacksonResponseBodyConverter(ObjectReader adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // charStream decodes using the body's declared charset, with UTF-8 as OkHttp's
            // default.
            return adapter.readValue(value.charStream());
        } finally {
            // Closed in finally so the connection is released whether parsing succeeds or throws.
            value.close();
        }
    }
}
