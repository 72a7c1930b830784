// Stand-in for ShareSDK (cn.sharesdk.framework): the account a platform is signed in with.
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;

    public String getUserId() {
        return userId;
    }
}
