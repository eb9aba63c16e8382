package com.valridor.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The countries with their phone dial codes, for the dial code pickers of sign-up and change
 * mobile. The list is bundled with the app as the asset {@link #ASSET_FILE_NAME}, in the form
 * {"countries": [{"name": "United Kingdom", "code": "GB", "dial_code": "+44"}, ...]}, sorted by
 * name.
 */
public class CountryPhoneCodes {

    public static final String TAG = CountryPhoneCodes.class.getSimpleName();
    /**
     * The asset holding the country list; {@link CountryCodes} reads the same file.
     */
    public static final String ASSET_FILE_NAME = "country_codes.json";

    @Expose
    @SerializedName("countries")
    private List<CountryPhoneCode> countries = new ArrayList<>();

    /**
     * Reads the bundled country list. An unreadable asset gives an empty list.
     */
    public static CountryPhoneCodes fromAssets(Context context) {
        CountryPhoneCodes codes = readAsset(context, CountryPhoneCodes.class);
        return codes == null ? new CountryPhoneCodes() : codes;
    }

    /**
     * Parses the country asset with Gson into the given holder class; returns null when the asset
     * cannot be read.
     */
    static <T> T readAsset(Context context, Class<T> holderClass) {
        try (InputStream in = context.getAssets().open(ASSET_FILE_NAME);
             Reader reader = new InputStreamReader(in, Charset.forName("UTF-8"))) {
            return new Gson().fromJson(reader, holderClass);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read " + ASSET_FILE_NAME, e);
            return null;
        }
    }

    public List<CountryPhoneCode> getCountryPhoneCodes() {
        return countries;
    }

    /**
     * One country: its name, its two-letter ISO code in upper case (e.g. "GB") and its dial code
     * (e.g. "+44").
     */
    public static class CountryPhoneCode {

        @Expose
        @SerializedName("name")
        private String countryName;
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("dial_code")
        private String dialCode;

        public String getCountryName() {
            return countryName;
        }

        public String getCode() {
            return code;
        }

        public String getDialCode() {
            return dialCode;
        }
    }
}
