/*
 * Resolves an access token to a Facebook profile id by fetching the Graph API "me" endpoint and
 * mapping its JSON onto id, name and link with Gson.
 */
package com.miletix.model;

import com.google.gson.Gson;
import com.miletix.network.SlideHttpRequest;

import java.io.IOException;

public class FacebookProfile {
    String id;
    String name;
    String link;

    public static String getFacebookId(String accessToken) throws IOException {
        try {
            String url = "https://graph.facebook.com/me?access_token=" + accessToken;
            String result = SlideHttpRequest.get(url);
            FacebookProfile profile = new Gson().fromJson(result, FacebookProfile.class);
            return profile.id;
        } catch (Throwable t) {}
        return null;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
