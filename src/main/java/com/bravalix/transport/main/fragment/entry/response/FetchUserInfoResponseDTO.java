/*
 * Gson reads the current-user response into private fields. Only getters are offered, so callers
 * can read the values but this class gives them no way to set them.
 */
package com.bravalix.transport.main.fragment.entry.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录用户信息 (uaa/current/user). A Java bean because callers use both getData().getFullName() and
 * data?.mobile. Absent fields stay null.
 */
public class FetchUserInfoResponseDTO implements Serializable {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the mobile, full name, ID number and plate number. Each getter returns its field
     * exactly as Gson filled it.
     */
    public static class DataBean implements Serializable {

        /**
         * 登录手机号
         */
        @SerializedName("mobile")
        private String mobile;

        @SerializedName("fullName")
        private String fullName;

        @SerializedName("idNumber")
        private String idNumber;

        @SerializedName("plateNum")
        private String plateNum;

        public String getMobile() {
            return mobile;
        }

        public String getFullName() {
            return fullName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getPlateNum() {
            return plateNum;
        }
    }
}
