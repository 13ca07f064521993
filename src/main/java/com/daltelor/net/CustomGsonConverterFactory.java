package com.daltelor.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter that tolerates a failure envelope: when the server answers an error whose data
 * does not fit the declared type (e.g. "data":"" where a list is expected), the code and message
 * come back as an ApiException instead of a parse error.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String body = value.string();
                try {
                    return adapter.fromJson(body);
                } catch (JsonParseException | IllegalStateException e) {
                    JsonObject envelope;
                    try {
                        envelope = gson.fromJson(body, JsonObject.class);
                    } catch (JsonParseException notJson) {
                        throw e;
                    }
                    if (envelope == null || !envelope.has("code")) {
                        throw e;
                    }
                    String message = envelope.has("message") && !envelope.get("message").isJsonNull()
                            ? envelope.get("message").getAsString() : "";
                    throw new ApiException(envelope.get("code").getAsInt(), message);
                } finally {
                    value.close();
                }
            }
        };
    }
}
