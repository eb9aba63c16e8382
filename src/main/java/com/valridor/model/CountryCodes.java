package com.valridor.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries a user can say they live in, for the country picker of sign-up. Read from the
 * same bundled asset as {@link CountryPhoneCodes}, without the dial codes.
 */
public class CountryCodes {

    @Expose
    @SerializedName("countries")
    private List<CountryCode> countries = new ArrayList<>();

    /**
     * Reads the bundled country list. An unreadable asset gives an empty list.
     */
    public static CountryCodes fromAssets(Context context) {
        CountryCodes codes = CountryPhoneCodes.readAsset(context, CountryCodes.class);
        return codes == null ? new CountryCodes() : codes;
    }

    public List<CountryCode> getCountryCodes() {
        return countries;
    }

    /**
     * One country: its name and its two-letter ISO code in upper case (e.g. "GB").
     */
    public static class CountryCode {

        @Expose
        @SerializedName("name")
        private String countryName;
        @Expose
        @SerializedName("code")
        private String code;

        public String getCountryName() {
            return countryName;
        }

        public String getCode() {
            return code;
        }
    }
}
