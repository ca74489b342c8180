/*
 * Holds one labelled count entry parsed by Gson, and a single class accepts two JSON shapes: the
 * title can arrive as "title" or "name", and the count as "count" or "available_leaves". Every
 * getter passes its field through a PojoUtils helper before returning it.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

public class HorizontalCountResponse {

    /**
     * Primitive int, so an absent key leaves 0, not null.
     */
    @SerializedName("show_summary")
    @Expose
    private int show_summary;
    @SerializedName("key_name")
    @Expose
    private String key_name;
    @SerializedName("isSelected")
    @Expose
    private String isSelected;
    @SerializedName("text_color")
    @Expose
    private String color;
    /**
     * Alternate names apply when reading: {"name":"Casual","available_leaves":"4"} fills title
     * with "Casual" and count with "4". When a payload carries both keys, Gson keeps the one read
     * last.
     */
    @SerializedName(value = "title", alternate = "name")
    @Expose
    private String title;
    @SerializedName(value = "count", alternate = "available_leaves")
    @Expose
    private String count;

    public int getShow_summary() {
        return  PojoUtils.checkResultAsInt(show_summary);
    }

    public void setShow_summary(int show_summary) {
        this.show_summary = show_summary;
    }

    public String getKey_name() {
        return  PojoUtils.checkResult(key_name);
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public String getIsSelected() {
        return  PojoUtils.checkResult(isSelected);
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getColor() {
        return  PojoUtils.checkResult(color);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitle() {
        return  PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return  PojoUtils.checkResult(count);
    }

    public void setCount(String count) {
        this.count = count;
    }
}
