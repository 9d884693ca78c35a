/* Stand-in for the SDK (cn.ewan.supersdk.open), which no registry serves; see SuperPlatform. */
package cn.ewan.supersdk.open;

// A guest login: the stand-in has no accounts, so the guest is not authenticated and has no
// birthday or area.
public class SuperLogin {
    private final String openId;
    private final String token;
    private final long timestamp;
    private final String sign;

    SuperLogin(String openId, String token, long timestamp, String sign) {
        this.openId = openId;
        this.token = token;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public boolean isAuthenticated() {
        return false;
    }

    public String getBirthday() {
        return "";
    }

    public String getAreaId() {
        return "";
    }
}
