/*
 * Holds an order message as plain data: a command string, and a data object carrying two integer
 * codes plus one transport order's loading and unloading details, contacts, coordinates and price
 * fields. All three classes are mutable getter/setter beans with no validation, so any field may
 * be null until set, and readers must null-check before unboxing numbers. Callers reach the order
 * details through getData and then getTransportOrderDataMsg, and either step can return null.
 */
package com.bravalix.transport.utils.im;

import java.io.Serializable;

/**
 * Serializing this object only succeeds because every nested bean it holds also implements
 * Serializable.
 */
public class OrderCustomResponseDTO implements Serializable {

    private String cmd;
    /**
     * Null until setData is called; callers walking down to the order details must check it first.
     */
    private DataBean data;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no hidden reference to an outer instance and can be built and
     * serialized on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * Boxed Integer rather than int, so an unset flag reads as null instead of 0, and a
         * comparison such as getIsTop() == 1 throws NullPointerException when it is null.
         */
        private Integer isTop;
        /**
         * Kept as a raw Integer code; no constants or checks here limit which values it may hold.
         */
        private Integer orderMsgType;
        /**
         * The single order payload; a DataBean carries at most one.
         */
        private TransportOrderDataMsgBean transportOrderDataMsg;

        public Integer getIsTop() {
            return isTop;
        }

        public void setIsTop(Integer isTop) {
            this.isTop = isTop;
        }

        public Integer getOrderMsgType() {
            return orderMsgType;
        }

        public void setOrderMsgType(Integer orderMsgType) {
            this.orderMsgType = orderMsgType;
        }

        public TransportOrderDataMsgBean getTransportOrderDataMsg() {
            return transportOrderDataMsg;
        }

        public void setTransportOrderDataMsg(TransportOrderDataMsgBean transportOrderDataMsg) {
            this.transportOrderDataMsg = transportOrderDataMsg;
        }

        /**
         * Holds one order as flat fields: the loading and unloading sides each have address,
         * contact name and mobile, title, latitude and longitude, alongside order-wide number,
         * remark, time and price fields.
         */
        public static class TransportOrderDataMsgBean implements Serializable{

            /**
             * Dates, times and length are kept as Strings, so no parsing or format check happens
             * here; any conversion is left to the reader.
             */
            private String carriageLength;
            private String createTime;
            private Integer followers;
            private String loadingAddress;
            private String loadingContactMobile;
            private String loadingContactName;
            private String loadingDate;
            /**
             * Coordinates are boxed Doubles, so a missing point is null rather than 0.0, which
             * would otherwise look like a real position.
             */
            private Double loadingLat;
            private Double loadingLng;
            private Integer loadingMode;
            private String loadingTime;
            private String loadingTitle;
            private String orderNum;
            private String orderRemark;
            /**
             * Integer code with no constants defined here; check for null before unboxing it.
             */
            private Integer priceType;
            /**
             * Prices here are Double while payAmount is a String, so combining them needs
             * payAmount parsed first.
             */
            private Double raisePrice;

            /**
             * These accessors sit above the payAmount and payMode declarations; Java does not
             * depend on declaration order, so the placement has no effect.
             */
            public String getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(String payAmount) {
                this.payAmount = payAmount;
            }

            public String getPayMode() {
                return payMode;
            }

            public void setPayMode(String payMode) {
                this.payMode = payMode;
            }

            public Double getRaisePrice() {
                return raisePrice;
            }

            public void setRaisePrice(Double raisePrice) {
                this.raisePrice = raisePrice;
            }

            /**
             * Both payment fields are free-form Strings; payMode is not limited to any set of
             * values here.
             */
            private String payAmount;
            private String payMode;

            private Double sysPrice;
            /**
             * Boxed, so an order without an id returns null; unboxing it into an int would throw.
             */
            private Integer transportOrderId;
            private String unloadingAddress;
            private String unloadingContactMobile;
            private String unloadingContactName;
            private Double unloadingLat;
            private Double unloadingLng;
            private String unloadingTitle;
            /**
             * userPrice, sysPrice and raisePrice are independent fields; nothing here keeps them
             * consistent or derives one from another.
             */
            private Double userPrice;



            /**
             * Each accessor below is a direct field read or write with no copying, defaulting or
             * side effects.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCarriageLength() {
                return carriageLength;
            }

            public void setCarriageLength(String carriageLength) {
                this.carriageLength = carriageLength;
            }

            public Integer getFollowers() {
                return followers;
            }

            public void setFollowers(Integer followers) {
                this.followers = followers;
            }

            public String getLoadingAddress() {
                return loadingAddress;
            }

            public void setLoadingAddress(String loadingAddress) {
                this.loadingAddress = loadingAddress;
            }

            public String getLoadingContactMobile() {
                return loadingContactMobile;
            }

            public void setLoadingContactMobile(String loadingContactMobile) {
                this.loadingContactMobile = loadingContactMobile;
            }

            public String getLoadingContactName() {
                return loadingContactName;
            }

            public void setLoadingContactName(String loadingContactName) {
                this.loadingContactName = loadingContactName;
            }

            public String getLoadingDate() {
                return loadingDate;
            }

            public void setLoadingDate(String loadingDate) {
                this.loadingDate = loadingDate;
            }

            /**
             * Returns null when unset; check it before passing it anywhere that takes a primitive
             * double.
             */
            public Double getLoadingLat() {
                return loadingLat;
            }

            public void setLoadingLat(Double loadingLat) {
                this.loadingLat = loadingLat;
            }

            public Double getLoadingLng() {
                return loadingLng;
            }

            public void setLoadingLng(Double loadingLng) {
                this.loadingLng = loadingLng;
            }

            public Integer getLoadingMode() {
                return loadingMode;
            }

            public void setLoadingMode(Integer loadingMode) {
                this.loadingMode = loadingMode;
            }

            public String getLoadingTime() {
                return loadingTime;
            }

            public void setLoadingTime(String loadingTime) {
                this.loadingTime = loadingTime;
            }

            public String getLoadingTitle() {
                return loadingTitle;
            }

            public void setLoadingTitle(String loadingTitle) {
                this.loadingTitle = loadingTitle;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getOrderRemark() {
                return orderRemark;
            }

            public void setOrderRemark(String orderRemark) {
                this.orderRemark = orderRemark;
            }

            public Integer getPriceType() {
                return priceType;
            }

            public void setPriceType(Integer priceType) {
                this.priceType = priceType;
            }

            public Double getSysPrice() {
                return sysPrice;
            }

            public void setSysPrice(Double sysPrice) {
                this.sysPrice = sysPrice;
            }

            public Integer getTransportOrderId() {
                return transportOrderId;
            }

            public void setTransportOrderId(Integer transportOrderId) {
                this.transportOrderId = transportOrderId;
            }

            public String getUnloadingAddress() {
                return unloadingAddress;
            }

            public void setUnloadingAddress(String unloadingAddress) {
                this.unloadingAddress = unloadingAddress;
            }

            public String getUnloadingContactMobile() {
                return unloadingContactMobile;
            }

            public void setUnloadingContactMobile(String unloadingContactMobile) {
                this.unloadingContactMobile = unloadingContactMobile;
            }

            public String getUnloadingContactName() {
                return unloadingContactName;
            }

            public void setUnloadingContactName(String unloadingContactName) {
                this.unloadingContactName = unloadingContactName;
            }

            /**
             * The unloading coordinates follow the same null rule as the loading pair; a position
             * needs both values, so check each for null.
             */
            public Double getUnloadingLat() {
                return unloadingLat;
            }

            public void setUnloadingLat(Double unloadingLat) {
                this.unloadingLat = unloadingLat;
            }

            public Double getUnloadingLng() {
                return unloadingLng;
            }

            public void setUnloadingLng(Double unloadingLng) {
                this.unloadingLng = unloadingLng;
            }

            public String getUnloadingTitle() {
                return unloadingTitle;
            }

            public void setUnloadingTitle(String unloadingTitle) {
                this.unloadingTitle = unloadingTitle;
            }

            public Double getUserPrice() {
                return userPrice;
            }

            /**
             * Accepts null, which clears the value; no range or sign check is made.
             */
            public void setUserPrice(Double userPrice) {
                this.userPrice = userPrice;
            }
        }
    }
}
