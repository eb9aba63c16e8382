/*
 * Gson fills this object from the ratings object of a tag page response, storing each count under
 * the JSON key named in its SerializedName annotation. A key absent from the JSON leaves its
 * Integer null, so callers must check before unboxing.
 */
package com.valridor.api.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ratings {

    @SerializedName("s5")
    @Expose
    private Integer s5;
    @SerializedName("s4")
    @Expose
    private Integer s4;
    @SerializedName("s3")
    @Expose
    private Integer s3;
    @SerializedName("s2")
    @Expose
    private Integer s2;
    @SerializedName("s1")
    @Expose
    private Integer s1;
    /**
     * Maps the upper-case JSON key NR onto the lower-camel field nR, which getNR and setNR expose.
     */
    @SerializedName("NR")
    @Expose
    private Integer nR;

    /**
     * Read and written only through getZeroInfluence and setZeroInfluence, and null when the
     * response omits the key.
     */
    @SerializedName("zeroInfluence")
    @Expose
    private Integer zeroInfluence;

    public Integer getS5() {
        return s5;
    }

    public void setS5(Integer s5) {
        this.s5 = s5;
    }

    public Integer getS4() {
        return s4;
    }

    public void setS4(Integer s4) {
        this.s4 = s4;
    }

    public Integer getS3() {
        return s3;
    }

    public void setS3(Integer s3) {
        this.s3 = s3;
    }

    public Integer getS2() {
        return s2;
    }

    public void setS2(Integer s2) {
        this.s2 = s2;
    }

    public Integer getS1() {
        return s1;
    }

    public void setS1(Integer s1) {
        this.s1 = s1;
    }

    public Integer getNR() {
        return nR;
    }

    public void setNR(Integer nR) {
        this.nR = nR;
    }

    public Integer getZeroInfluence() {
        return zeroInfluence;
    }

    public void setZeroInfluence(Integer zeroInfluence) {
        this.zeroInfluence = zeroInfluence;
    }

}
