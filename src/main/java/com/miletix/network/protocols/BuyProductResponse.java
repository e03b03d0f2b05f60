/*
 * Carries a Product and a notice string with getter-only access; unset fields read as null.
 */
package com.miletix.network.protocols;

import com.miletix.model.Product;

public class BuyProductResponse {

    Product product;
    String notice;

    public String getNotice() {
        return notice;
    }

    public Product getProduct() {
        return product;
    }
}
