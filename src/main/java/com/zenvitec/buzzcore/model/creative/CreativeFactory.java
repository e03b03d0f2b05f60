package com.zenvitec.buzzcore.model.creative;

import com.google.gson.Gson;

/**
 * Reads a creative's JSON into the Creative subclass its "type" names; types no class handles
 * are read as an image.
 */
public class CreativeFactory {
    private static final Gson gson = new Gson();

    public static Creative fromJson(String json, String type) {
        Class<? extends Creative> cls;
        Creative.Type creativeType;
        try {
            creativeType = Creative.Type.valueOf(type);
        } catch (RuntimeException e) {
            creativeType = Creative.Type.IMAGE;
        }
        switch (creativeType) {
            case HTML:
                cls = CreativeWeb.class;
                break;
            case JS:
                cls = CreativeJS.class;
                break;
            case NATIVE:
                cls = CreativeNative.class;
                break;
            case SDK:
                cls = CreativeSdk.class;
                break;
            case BANNER_SDK:
                cls = CreativeBanner.class;
                break;
            case VAST:
                cls = CreativeVastVideo.class;
                break;
            case VIDEO:
                cls = CreativeDirectVideo.class;
                break;
            default:
                cls = CreativeImage.class;
        }
        Creative creative = gson.fromJson(json, cls);
        creative.type = creativeType.name();
        creative.setCreativeString(json);
        return creative;
    }
}
