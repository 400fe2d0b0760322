/*
 * Adapts one Jackson ObjectMapper into Retrofit's converter factory. For every declared response
 * or request type it builds a JavaType, takes a reader or writer bound to it, and wraps that in a
 * converter that Retrofit calls for each body.
 */
package com.cytetro.util.retrofit;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts request and response bodies using a Jackson {@link ObjectMapper}.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final ObjectMapper objectMapper;

    /**
     * Create an instance using a default {@link ObjectMapper} for conversion.
     */
    public static ResponseConverterFactory create() {
        return create(new ObjectMapper());
    }

    /**
     * Create an instance using {@code mapper} for conversion.
     */
    public static ResponseConverterFactory create(ObjectMapper mapper) {
        return new ResponseConverterFactory(mapper);
    }

    private ResponseConverterFactory(ObjectMapper objectMapper) {
        // A null mapper is rejected here so the converter methods can use objectMapper without
        // checks.
        if (objectMapper == null) {
            throw new NullPointerException("gson == null");
        }
        this.objectMapper = objectMapper;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // constructType keeps generic arguments, so BaseData<List<CarBrand>> decodes its list
        // elements as CarBrand rather than as untyped maps.
        JavaType javaType = objectMapper.getTypeFactory().constructType(type);
        ObjectReader reader = objectMapper.reader(javaType);
        return new JacksonResponseBodyConverter<>(reader);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        JavaType javaType = objectMapper.getTypeFactory().constructType(type);
        // The writer is fixed to the declared parameter type rather than to the runtime class of
        // each value.
        ObjectWriter writer = objectMapper.writerWithType(javaType);
        return new JacksonRequestBodyConverter<>(writer);
    }
}
