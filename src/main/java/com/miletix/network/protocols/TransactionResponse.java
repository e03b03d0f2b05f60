/*
 * Wraps one Transaction behind a getter; it reads null until assigned.
 */
package com.miletix.network.protocols;

import com.miletix.model.Transaction;

public class TransactionResponse {

    Transaction transaction;

    public Transaction getTransaction() {
        return transaction;
    }
}
