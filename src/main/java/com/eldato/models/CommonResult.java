/*
 * Gson model for a response carrying one "result" string, read back through PojoUtils.checkResult
 * rather than returned raw.
 */
package com.eldato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResult {
    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return PojoUtils.checkResult(result);
    }

    public void setResult(String result) {
        this.result = result;
    }
}
