package com.brirozo.zjsmk.utils;

import org.json.JSONArray;

public class JSONTools {

    /**
     * A new array holding the elements of first followed by those of second (the next page of a
     * list appended to the rows already loaded). Neither argument is changed.
     */
    public static JSONArray joinJSONArray(JSONArray first, JSONArray second) {
        JSONArray joined = new JSONArray();
        for (int i = 0; i < first.length(); i++) {
            joined.put(first.opt(i));
        }
        for (int i = 0; i < second.length(); i++) {
            joined.put(second.opt(i));
        }
        return joined;
    }
}
