package com.bravalix.transport.main.fragment.entry.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录用户信息 (uaa/current/user). A Java bean because callers use both getData().getFullName() and
 * data?.mobile. Absent fields stay null.
 */
public class FetchUserInfoResponseDTO implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getPlateNum() {
            return plateNum;
        }

        public void setPlateNum(String plateNum) {
            this.plateNum = plateNum;
        }
    }
}
