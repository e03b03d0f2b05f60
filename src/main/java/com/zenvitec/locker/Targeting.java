package com.zenvitec.locker;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

/**
 * Campaign targeting on the device: a campaign's "target_app" field is a boolean expression over
 * package names ("com.a&-com.b|com.c", with "-" for not, "&" and, "|" or and parentheses), where
 * a package name is true when that app is installed. A campaign without the field passes.
 */
class Targeting extends BooleanExpressionEvaluator {
    static final String KEY_TARGET_APP = "target_app";

    private final PackageManager packageManager;

    Targeting(Context context) {
        this.packageManager = context.getPackageManager();
    }

    boolean isTargetingSucceeded(JSONObject campaign) {
        String expression = campaign.optString(KEY_TARGET_APP, "").trim();
        if (expression.isEmpty()) {
            return true;
        }
        return evaluateToBoolean(expression);
    }

    @Override
    protected Boolean evaluateOperand(String operand) {
        String value = operand.trim();
        // Results of inner operations come back as "true"/"false".
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.valueOf(value);
        }
        try {
            packageManager.getPackageInfo(value, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
