/*
 * Plugs into Retrofit as a converter that reads each response body as JSON, throws ResultException
 * when a top-level returnCode is set and not "0", and otherwise hands the same text to the Gson
 * converter for the requested type. Request bodies go straight to Gson.
 */
package com.pridatro.portalmvp.mvp.converterFactory;

import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter for the portal's answers. An answer whose "returnCode" is present and not "0" is
 * turned into a ResultException(returnCode, errorMessage) instead of a result object.
 */
public class ResultConverterFactory extends Converter.Factory {
    private final GsonConverterFactory gsonFactory = GsonConverterFactory.create();

    public static ResultConverterFactory create() {
        return new ResultConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> gsonConverter = gsonFactory.responseBodyConverter(type, annotations, retrofit);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // A ResponseBody can be read only once, so its text is kept here and reused for
                // the Gson step below.
                String body = value.string();
                JsonElement json = new JsonParser().parse(body);
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    // An absent or JSON-null returnCode counts as success, and so does any body
                    // that is not an object, such as an array. For example, {"returnCode":"0"}
                    // passes, while {"returnCode":"101","errorMessage":"x"} throws with code "101"
                    // and message "x".
                    if (object.has("returnCode") && !object.get("returnCode").isJsonNull()
                            && !"0".equals(object.get("returnCode").getAsString())) {
                        String message = object.has("errorMessage") && !object.get("errorMessage").isJsonNull()
                                ? object.get("errorMessage").getAsString() : "";
                        throw new ResultException(object.get("returnCode").getAsString(), message);
                    }
                }
                // The original body was consumed above, so the saved text goes to Gson in a new
                // body with the same content type.
                return gsonConverter.convert(ResponseBody.create(value.contentType(), body));
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
