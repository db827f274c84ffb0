package com.pritarel.ilabel.util;

import com.google.gson.Gson;

/**
 * One Gson shared by the network layer and the draft/Excel serialisation.
 */
public class GsonUtil {

    private static final GsonUtil INSTANCE = new GsonUtil();

    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
