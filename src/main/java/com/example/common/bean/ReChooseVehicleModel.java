/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.example.common.bean;

import java.io.Serializable;

public class ReChooseVehicleModel implements Serializable {
}
