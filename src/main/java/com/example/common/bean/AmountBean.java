package com.example.common.bean;

import java.io.Serializable;

/**
 * One option of a duty's amount, glass type or deduction rate list (DutyBean).
 */
public class AmountBean implements Serializable {
}
