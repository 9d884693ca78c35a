/* Stand-in for the SDK (cn.ewan.supersdk.open), which no registry serves; see SuperPlatform. */
package cn.ewan.supersdk.open;

public class InitInfo {
    String appId;
    String signKey;
    String packetId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " signKey=" + signKey + " packetId=" + packetId;
    }
}
