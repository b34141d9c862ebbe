/*
 * Parses a JSON string into an instance of the given class with a default Gson, and returns null
 * if parsing throws.
 */
package com.dorrabex.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonParser {


    public Object serializeParser(String jsonData, Class fromClass, Object tag) {
        Gson gsonObj;
        Object object = null;
        try {
            gsonObj = new GsonBuilder().create();
            object = gsonObj.fromJson(jsonData, fromClass);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }


}
