package com.example.common.quotationResult.bean;

import java.io.Serializable;

/**
 * A self-pickup point offered for an order: its id, address and phone.
 */
public class SelfPickAddress implements Serializable {
    private String id;
    private String address;
    private String phone;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
