package com.bravalix.transport.main.fragment.rush.entry.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 司机报价 / 撤回报价请求DTO. Written as a Java bean because callers use setOrderNum/setPrice/setStatus.
 * Null fields are left out by Gson.
 */
public class FetchBidPriceRequestDTO implements Serializable {

    @SerializedName("orderNum")
    private String orderNum;

    @SerializedName("price")
    private String price;

    /**
     * "1"
     */
    @SerializedName("status")
    private String status;

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
