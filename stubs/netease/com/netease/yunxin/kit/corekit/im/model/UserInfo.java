// Stand-in for the NetEase IM UIKit's UserInfo: an IM user, passed between screens as a Serializable.
package com.netease.yunxin.kit.corekit.im.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private final String account;
    private final String name;
    private final String avatar;

    public UserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAccount() { return account; }

    public String getName() { return name; }

    public String getAvatar() { return avatar; }
}
