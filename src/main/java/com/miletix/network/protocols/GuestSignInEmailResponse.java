/*
 * Carries one email string behind a getter; it reads null until assigned.
 */
package com.miletix.network.protocols;

public class GuestSignInEmailResponse {

    String email;

    public String getEmail() {
        return email;
    }
}
