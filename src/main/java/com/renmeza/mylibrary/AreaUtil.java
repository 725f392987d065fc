/*
 * Formats a region's province, city and district names into a TextView, either joined with "-" or
 * run together with no separator. The names come from a RegionSummary or from up to three
 * ListDialogModel picks. An optional prefix or suffix string can wrap the RegionSummary text. Two
 * further helpers test whether a ListDialogModel list holds an id, and pick the most specific
 * non-empty code of a RegionSummary.
 */
package com.renmeza.mylibrary;

import android.text.TextUtils;
import android.widget.TextView;

import com.renmeza.mylibrary.bean.ListDialogModel;
import com.renmeza.mylibrary.bean.RegionSummary;
import com.google.gson.Gson;

import java.util.List;

public class AreaUtil {
    /**
     * Writes strForward, then the province, city and district joined by "-", skipping empty parts;
     * e.g. prefix "At: " with A, B, C gives "At: A-B-C", and a null model gives just the prefix.
     */
    public static void initAreaText(String strForward, TextView textView, RegionSummary mModel) {
        StringBuilder sb = new StringBuilder(strForward);
        if (mModel != null) {
            if (!TextUtils.isEmpty(mModel.getProvinceName())) {
                sb.append(mModel.getProvinceName());
            }
            if (!TextUtils.isEmpty(mModel.getCityName())) {
                sb.append("-").append(mModel.getCityName());
            }
            if (!TextUtils.isEmpty(mModel.getDistrictName())) {
                sb.append("-").append(mModel.getDistrictName());
            }
        }
        textView.setText(sb.toString());
    }
    /**
     * Same parts as the separated form but run together: A, B, C gives "ABC"; a null model sets
     * empty text.
     */
    public static void initAreaTextNoLine(TextView textView, RegionSummary mModel) {
        // Logs the model as JSON before building the text.
        LogUtil.d("lhz initAreaTextNoLine", new Gson().toJson(mModel));
        StringBuilder sb = new StringBuilder();
        if (mModel != null) {
            if (!TextUtils.isEmpty(mModel.getProvinceName())) {
                sb.append(mModel.getProvinceName());
            }
            if (!TextUtils.isEmpty(mModel.getCityName())) {
                sb.append(mModel.getCityName());
            }
            if (!TextUtils.isEmpty(mModel.getDistrictName())) {
                sb.append(mModel.getDistrictName());
            }
        }
        textView.setText(sb.toString());
    }
    /**
     * Separated form with lastStr appended straight after the district, with no "-" before it; an
     * empty or null lastStr adds nothing.
     */
    public static void initAreaText(TextView textView, RegionSummary mModel,String lastStr) {
        StringBuilder sb = new StringBuilder();
        if (mModel != null) {
            if (!TextUtils.isEmpty(mModel.getProvinceName())) {
                sb.append(mModel.getProvinceName());
            }
            if (!TextUtils.isEmpty(mModel.getCityName())) {
                sb.append("-").append(mModel.getCityName());
            }
            if (!TextUtils.isEmpty(mModel.getDistrictName())) {
                sb.append("-").append(mModel.getDistrictName());
            }
        }
        if (!TextUtils.isEmpty(lastStr)) {
            sb.append(lastStr);
        }
        textView.setText(sb.toString());
    }
    /**
     * Unseparated form plus lastStr; e.g. A, B, C and "Road 1" give "ABCRoad 1".
     */
    public static void initAreaTextNoLine(TextView textView, RegionSummary mModel,String lastStr) {
        StringBuilder sb = new StringBuilder();
        if (mModel != null) {
            if (!TextUtils.isEmpty(mModel.getProvinceName())) {
                sb.append(mModel.getProvinceName());
            }
            if (!TextUtils.isEmpty(mModel.getCityName())) {
                sb.append(mModel.getCityName());
            }
            if (!TextUtils.isEmpty(mModel.getDistrictName())) {
                sb.append(mModel.getDistrictName());
            }
        }
        if (!TextUtils.isEmpty(lastStr)) {
            sb.append(lastStr);
        }
        textView.setText(sb.toString());
    }

    /**
     * Separated form with an empty prefix.
     */
    public static void initAreaText(TextView textView, RegionSummary mModel) {
        initAreaText("",textView,mModel);
    }
    /**
     * List-model form with no separators: each non-null model's name is appended as is, with no
     * emptiness check.
     */
    public static void initAreaTextNoLine(TextView textView, ListDialogModel mModelProvince, ListDialogModel mModelCity, ListDialogModel mModelArea) {
        StringBuilder sb = new StringBuilder();
        if (mModelProvince != null) {
            sb.append(mModelProvince.getName());
        }
        if (mModelCity != null) {
            sb.append(mModelCity.getName());
        }
        if (mModelArea != null) {
            sb.append(mModelArea.getName());
        }
        textView.setText(sb.toString());
    }
    /**
     * List-model separated form; a null model is skipped together with its "-".
     */
    public static void initAreaText(TextView textView, ListDialogModel mModelProvince, ListDialogModel mModelCity, ListDialogModel mModelArea) {
        StringBuilder sb = new StringBuilder("");
        if (mModelProvince != null) {
            sb.append(mModelProvince.getName());
        }
        if (mModelCity != null) {
            sb.append("-").append(mModelCity.getName());
        }
        if (mModelArea != null) {
            sb.append("-").append(mModelArea.getName());
        }
        textView.setText(sb.toString());
    }

    /**
     * Two-level form covering only province and city.
     */
    public static void initAreaText(TextView textView, ListDialogModel mModelProvince, ListDialogModel mModelCity) {
        StringBuilder sb = new StringBuilder("");
        if (mModelProvince != null) {
            sb.append(mModelProvince.getName());
        }
        if (mModelCity != null) {
            sb.append("-").append(mModelCity.getName());
        }
        textView.setText(sb.toString());
    }
    /**
     * 判断列表里面是否有相同id的项
     */
    public static boolean isListContaionsArea(List<ListDialogModel> mList, ListDialogModel bean) {
        boolean isContains = false;
        if (mList != null && !mList.isEmpty() && bean != null) {
            // Elements of mList must be non-null, since getId is read from each one.
            for (ListDialogModel tempModel : mList) {
                // Stops at the first id equal to the bean's; a null or empty list, or a null bean,
                // gives false.
                if (tempModel.getId() == bean.getId()) {
                    isContains = true;
                    break;
                }
            }
        }
        return isContains;
    }

    /**
     * Returns the most specific non-empty code: district first, then city, then province, or ""
     * when none is set or the summary is null; e.g. an empty district with city code "X" gives
     * "X".
     */
    public static String getLastCode(RegionSummary regionSummary) {
        String lastCode = "";
        if (regionSummary != null) {
            if (!TextUtils.isEmpty(regionSummary.getDistrictCode())) {
                lastCode = regionSummary.getDistrictCode();
            } else if (!TextUtils.isEmpty(regionSummary.getCityCode())) {
                lastCode = regionSummary.getCityCode();
            } else if (!TextUtils.isEmpty(regionSummary.getProvinceCode())) {
                lastCode = regionSummary.getProvinceCode();
            }
        }
        return lastCode;
    }
}
