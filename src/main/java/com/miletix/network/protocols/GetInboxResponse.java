/*
 * Exposes a list of Message objects; the getter returns the stored list itself, not a copy.
 */
package com.miletix.network.protocols;

import com.miletix.model.Message;

import java.util.ArrayList;

public class GetInboxResponse {

    ArrayList<Message> messages;

    public ArrayList<Message> getMessages() {
        return messages;
    }
}
