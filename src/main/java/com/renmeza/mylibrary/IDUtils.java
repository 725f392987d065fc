package com.renmeza.mylibrary;

import java.util.Calendar;

public class IDUtils {
    /**
     * Age in full years today, from the birth date inside a Chinese ID number: digits 7 to 14
     * (yyyyMMdd) of an 18-digit number, digits 7 to 12 (yyMMdd, 19yy) of a 15-digit one; 0 for a
     * number of any other length.
     */
    public static int Age(String idNo) {
        if (idNo.length() != 15 && idNo.length() != 18) {
            return 0;
        }
        String birth = idNo.length() == 15 ? "19" + idNo.substring(6, 12) : idNo.substring(6, 14);
        int year = Integer.parseInt(birth.substring(0, 4));
        int monthDay = Integer.parseInt(birth.substring(4, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }
}
