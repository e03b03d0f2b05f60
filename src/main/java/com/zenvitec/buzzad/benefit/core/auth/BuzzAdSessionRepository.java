package com.zenvitec.buzzad.benefit.core.auth;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;

/**
 * The current user and the session the server opened for it.
 */
public interface BuzzAdSessionRepository {
    @Nullable
    UserProfile getUserProfile();

    /** The session key of the current user, or null while no session is open. */
    @Nullable
    String getAuthToken();

    boolean hasSession();
}
