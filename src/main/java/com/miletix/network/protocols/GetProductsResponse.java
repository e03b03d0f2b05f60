/*
 * Wraps a list of Product objects, returned by reference and null when unassigned.
 */
package com.miletix.network.protocols;

import com.miletix.model.Product;

import java.util.ArrayList;

public class GetProductsResponse {

    ArrayList<Product> products;

    public ArrayList<Product> getProducts() {
        return products;
    }
}
