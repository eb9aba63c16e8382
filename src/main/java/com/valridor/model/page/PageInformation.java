package com.valridor.model.page;

import android.support.annotation.Nullable;

/**
 * The information section of a page: its description, and for a business page also a phone
 * number and a website. Any of them may be null.
 */
public class PageInformation {

    @Nullable
    private String info;
    @Nullable
    private String phone;
    @Nullable
    private String website;

    public PageInformation(@Nullable String info) {
        this.info = info;
    }

    @Nullable
    public String getInfo() {
        return info;
    }

    @Nullable
    public String getPhone() {
        return phone;
    }

    public void setPhone(@Nullable String phone) {
        this.phone = phone;
    }

    @Nullable
    public String getWebsite() {
        return website;
    }

    public void setWebsite(@Nullable String website) {
        this.website = website;
    }
}
