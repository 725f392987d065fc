/*
 * Compares two floating values by turning each into an exact BigDecimal and returns only -1, 0 or
 * 1.
 */
package com.renmeza.definelibrary.sweetcamera.util;

import java.math.BigDecimal;

public class MathUtil {

    /**
     * BigDecimal(double) throws NumberFormatException for NaN or infinity, and 0.0 compares equal
     * to -0.0.
     */
    public static int compare(double d1,double d2){
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        return bd1.compareTo(bd2)<0?-1:(bd1.compareTo(bd2)==0?0:1);//返回值:当调用方法的对象数值大于参数数时候，则返回1，等于时候返回0，小于时候返回-1

    }

    public static int compare(float d1, float d2){
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        return bd1.compareTo(bd2)<0?-1:(bd1.compareTo(bd2)==0?0:1);//返回值:当调用方法的对象数值大于参数数时候，则返回1，等于时候返回0，小于时候返回-1

    }
}
