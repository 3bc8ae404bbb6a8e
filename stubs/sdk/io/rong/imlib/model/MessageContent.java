// Stand-in for RongCloud IMLib's MessageContent: the body of a message (text, image, ...), with the sender's
// info when the kit attaches it.
package io.rong.imlib.model;

public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
