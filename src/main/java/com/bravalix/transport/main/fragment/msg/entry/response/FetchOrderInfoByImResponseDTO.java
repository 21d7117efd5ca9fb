/*
 * Holds one response envelope around a nested record of a single order. The envelope carries a
 * status code, message, timestamp, trace id and two untyped slots. The nested record carries the
 * order's route, contacts, prices, payment, cancellation and audit fields. Both classes are plain
 * value holders: each getter and setter here only reads or writes its own field, with no check,
 * conversion or derived value. Every field is a boxed or reference type, so any of them may be
 * null, and Object-typed fields hold whatever runtime value was assigned.
 */
package com.bravalix.transport.main.fragment.msg.entry.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes it, and a copy serialized before the change then fails to
 * read back with InvalidClassException.
 */
public class FetchOrderInfoByImResponseDTO implements Serializable {

    /**
     * Boxed Integer, so an unset code is null; comparing it to an int literal with == unboxes it
     * and throws NullPointerException when null.
     */
    private Integer code;
    private String message;
    /**
     * Declared Object, so it compiles with any value, but serializing this envelope throws
     * NotSerializableException if the value held here, or in extra, is not itself serializable.
     */
    private Object path;
    private DataBean data;
    /**
     * Long rather than long, so absence stays distinguishable from zero.
     */
    private Long timestamp;
    private String traceId;
    private Object extra;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getPath() {
        return path;
    }

    public void setPath(Object path) {
        this.path = path;
    }

    /**
     * Returns the nested object itself, not a copy, so calling its setters changes what every
     * holder of this envelope sees.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the nested object wholesale; passing null clears it, and the envelope then
     * serializes with no data.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the trace id exactly as set; nothing here generates or validates one.
     */
    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Static, so it can be built and serialized without an outer instance. It has to implement
     * Serializable because the outer class keeps it in a non-transient field, and writing an
     * envelope whose data is set would otherwise fail.
     */
    public static class DataBean implements Serializable{

        /**
         * Integer ids cap at 2,147,483,647; a larger value cannot be stored here.
         */
        private Integer transportOrderId;
        private String orderNum;
        private Integer userId;
        private String carriageLength;
        private String loadingTitle;
        private String loadingAddress;
        /**
         * Coordinates come as four separate nullable Doubles and nothing pairs them. One of a pair
         * may be null while the other is set, so each must be checked before use.
         */
        private Double loadingLat;
        private Double loadingLng;
        private String loadingContactName;
        private String loadingContactMobile;
        private String unloadingTitle;
        private String unloadingAddress;
        private Double unloadingLat;
        private Double unloadingLng;
        private String unloadingContactName;
        private String unloadingContactMobile;
        /**
         * Whole-number Integer: a fractional distance cannot be held, and nothing here relates it
         * to the coordinates above.
         */
        private Integer loadingUnloadingDistance;
        private Integer priceType;
        /**
         * The three price fields are independent; this class neither computes one from another nor
         * checks them. For example, setting userPrice to 120.0 leaves sysPrice and raisePrice
         * untouched.
         */
        private Double sysPrice;
        private Double userPrice;
        private Double raisePrice;
        /**
         * Date and time are kept as two unparsed strings; any format check, or combining them into
         * one instant, is left to the caller.
         */
        private String loadingDate;
        private String loadingTime;
        private String orderRemark;
        private Integer followers;
        private Integer loadingMode;
        /**
         * Unlike the other numeric fields this one is Object, so a reader must test its runtime
         * type with instanceof before casting.
         */
        private Object cargoWeight;
        private Integer driversId;
        private Double freight;
        private Double infoFee;
        private Integer orderStatus;
        private Integer trackStatus;
        private String acceptTime;
        /**
         * Time fields mix String and Object types: acceptTime, topTime, createTime and updateTime
         * are Strings, while this one and payTime, cancelTime and billTime are Object.
         */
        private Object serviceCompleteTime;
        private Integer payMode;
        private Double payAmount;
        private Object payTime;
        private Double offlinePayAmount;
        private String topTime;
        private Double rewardAmount;
        private Object cancelTime;
        private Object cancelReason;
        private Object cancelType;
        private Double refundAmount;
        private Object billTime;
        private Integer userStatus;
        private Object separateFlag;
        private String createTime;
        private Object createUserId;
        private String updateTime;
        private Object updateUserId;

        /**
         * Accessors here, as throughout, pass values straight through: no trimming, parsing or
         * null defaulting.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Integer getTransportOrderId() {
            return transportOrderId;
        }

        public void setTransportOrderId(Integer transportOrderId) {
            this.transportOrderId = transportOrderId;
        }

        /**
         * orderNum is a String while transportOrderId is an Integer; the two are stored
         * independently, and nothing checks that they agree.
         */
        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getCarriageLength() {
            return carriageLength;
        }

        public void setCarriageLength(String carriageLength) {
            this.carriageLength = carriageLength;
        }

        public String getLoadingTitle() {
            return loadingTitle;
        }

        public void setLoadingTitle(String loadingTitle) {
            this.loadingTitle = loadingTitle;
        }

        public String getLoadingAddress() {
            return loadingAddress;
        }

        public void setLoadingAddress(String loadingAddress) {
            this.loadingAddress = loadingAddress;
        }

        /**
         * Returns null when no latitude was set; unboxing it into a double at that point throws
         * NullPointerException.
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

        public String getLoadingContactName() {
            return loadingContactName;
        }

        public void setLoadingContactName(String loadingContactName) {
            this.loadingContactName = loadingContactName;
        }

        public String getLoadingContactMobile() {
            return loadingContactMobile;
        }

        public void setLoadingContactMobile(String loadingContactMobile) {
            this.loadingContactMobile = loadingContactMobile;
        }

        public String getUnloadingTitle() {
            return unloadingTitle;
        }

        public void setUnloadingTitle(String unloadingTitle) {
            this.unloadingTitle = unloadingTitle;
        }

        public String getUnloadingAddress() {
            return unloadingAddress;
        }

        public void setUnloadingAddress(String unloadingAddress) {
            this.unloadingAddress = unloadingAddress;
        }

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

        public String getUnloadingContactName() {
            return unloadingContactName;
        }

        public void setUnloadingContactName(String unloadingContactName) {
            this.unloadingContactName = unloadingContactName;
        }

        public String getUnloadingContactMobile() {
            return unloadingContactMobile;
        }

        public void setUnloadingContactMobile(String unloadingContactMobile) {
            this.unloadingContactMobile = unloadingContactMobile;
        }

        public Integer getLoadingUnloadingDistance() {
            return loadingUnloadingDistance;
        }

        public void setLoadingUnloadingDistance(Integer loadingUnloadingDistance) {
            this.loadingUnloadingDistance = loadingUnloadingDistance;
        }

        public Integer getPriceType() {
            return priceType;
        }

        /**
         * Raw integer; nothing here checks it against the price fields.
         */
        public void setPriceType(Integer priceType) {
            this.priceType = priceType;
        }

        public Double getSysPrice() {
            return sysPrice;
        }

        public void setSysPrice(Double sysPrice) {
            this.sysPrice = sysPrice;
        }

        public Double getUserPrice() {
            return userPrice;
        }

        public void setUserPrice(Double userPrice) {
            this.userPrice = userPrice;
        }

        public Double getRaisePrice() {
            return raisePrice;
        }

        public void setRaisePrice(Double raisePrice) {
            this.raisePrice = raisePrice;
        }

        public String getLoadingDate() {
            return loadingDate;
        }

        public void setLoadingDate(String loadingDate) {
            this.loadingDate = loadingDate;
        }

        public String getLoadingTime() {
            return loadingTime;
        }

        public void setLoadingTime(String loadingTime) {
            this.loadingTime = loadingTime;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        /**
         * An Integer that may be null or negative; no check is applied.
         */
        public Integer getFollowers() {
            return followers;
        }

        public void setFollowers(Integer followers) {
            this.followers = followers;
        }

        public Integer getLoadingMode() {
            return loadingMode;
        }

        public void setLoadingMode(Integer loadingMode) {
            this.loadingMode = loadingMode;
        }

        public Object getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(Object cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        /**
         * Separate from userId above; both are plain Integers with no link enforced between them.
         */
        public Integer getDriversId() {
            return driversId;
        }

        public void setDriversId(Integer driversId) {
            this.driversId = driversId;
        }

        public Double getFreight() {
            return freight;
        }

        public void setFreight(Double freight) {
            this.freight = freight;
        }

        public Double getInfoFee() {
            return infoFee;
        }

        public void setInfoFee(Double infoFee) {
            this.infoFee = infoFee;
        }

        /**
         * Returns the raw status number. This class maps no code to a meaning, so comparisons
         * belong to the caller and need a null check first.
         */
        public Integer getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Integer getTrackStatus() {
            return trackStatus;
        }

        public void setTrackStatus(Integer trackStatus) {
            this.trackStatus = trackStatus;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public Object getServiceCompleteTime() {
            return serviceCompleteTime;
        }

        public void setServiceCompleteTime(Object serviceCompleteTime) {
            this.serviceCompleteTime = serviceCompleteTime;
        }

        public Integer getPayMode() {
            return payMode;
        }

        public void setPayMode(Integer payMode) {
            this.payMode = payMode;
        }

        /**
         * Returns the online amount as stored; the offline amount is a separate field, and no
         * total of the two is computed here.
         */
        public Double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(Double payAmount) {
            this.payAmount = payAmount;
        }

        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public Double getOfflinePayAmount() {
            return offlinePayAmount;
        }

        public void setOfflinePayAmount(Double offlinePayAmount) {
            this.offlinePayAmount = offlinePayAmount;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public Double getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(Double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        /**
         * Returns Object, so callers must cast, and a cast to a type the stored value does not
         * have throws ClassCastException.
         */
        public Object getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(Object cancelTime) {
            this.cancelTime = cancelTime;
        }

        public Object getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(Object cancelReason) {
            this.cancelReason = cancelReason;
        }

        public Object getCancelType() {
            return cancelType;
        }

        public void setCancelType(Object cancelType) {
            this.cancelType = cancelType;
        }

        public Double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(Double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public Object getBillTime() {
            return billTime;
        }

        public void setBillTime(Object billTime) {
            this.billTime = billTime;
        }

        public Integer getUserStatus() {
            return userStatus;
        }

        /**
         * Accepts null as well as any integer; nothing limits the range.
         */
        public void setUserStatus(Integer userStatus) {
            this.userStatus = userStatus;
        }

        public Object getSeparateFlag() {
            return separateFlag;
        }

        public void setSeparateFlag(Object separateFlag) {
            this.separateFlag = separateFlag;
        }

        public Object getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(Object createUserId) {
            this.createUserId = createUserId;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        /**
         * Stores the value as given; like the other Object-typed fields, it must hold a
         * serializable value for the enclosing envelope to be written out.
         */
        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }
    }
}
