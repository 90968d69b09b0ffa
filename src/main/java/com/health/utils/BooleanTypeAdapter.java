/*
 * A Gson adapter that writes a Boolean as the number 1 or 0 and reads it back, treating only the
 * number 1 as true.
 */
package com.health.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanTypeAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        return  fromJson(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {

        // Casts straight to Boolean, so registering this adapter for any other type fails at
        // serialization.
        return  toJson((Boolean) src, typeOfSrc, context);
    }

    public JsonElement toJson(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src ? 1 : 0);
    }

    public Boolean fromJson(JsonElement json, Type typeOfT,JsonDeserializationContext context) {
        // Any number other than 1, such as 0, 2 or -1, reads as false. A JSON true is not a
        // number, so getAsInt cannot read it.
        return json.getAsInt() == 1;
    }
}
