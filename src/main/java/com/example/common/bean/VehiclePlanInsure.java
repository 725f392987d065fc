/*
 * Serializable vehicle insurance plan that carries only its read-only plan id.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * 车辆投保方案
 */
public class VehiclePlanInsure implements Serializable {
    private String planId;

    public String getPlanId() {
        return planId;
    }
}
