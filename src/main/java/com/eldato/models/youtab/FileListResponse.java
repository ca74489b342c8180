/*
 * Holds a file name and path read from the JSON keys "fileName" and "filePath", both returned
 * through PojoUtils.checkResult.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

public class FileListResponse {
    @SerializedName("fileName")
    @Expose
    private String fileName;
    @SerializedName("filePath")
    @Expose
    private String filePath;

    public String getFileName() {
        return PojoUtils.checkResult(fileName);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return PojoUtils.checkResult(filePath);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
