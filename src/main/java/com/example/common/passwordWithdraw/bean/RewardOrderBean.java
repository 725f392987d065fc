/*
 * Empty serializable type with no fields or methods.
 */
package com.example.common.passwordWithdraw.bean;

import java.io.Serializable;

public class RewardOrderBean implements Serializable {
}
