/* Stand-in for the SDK (cn.ewan.supersdk.open), which no registry serves; see SuperPlatform. */
package cn.ewan.supersdk.open;

public class CollectInfo {
    private final String text;

    public CollectInfo(int dataType, String serverId, String serverName, String roleId, String roleName, int roleLevel,
                       String extraText, Object extraData) {
        text = "dataType=" + dataType + " serverId=" + serverId + " serverName=" + serverName + " roleId=" + roleId
                + " roleName=" + roleName + " roleLevel=" + roleLevel + " extraText=" + extraText + " extraData=" + extraData;
    }

    @Override
    public String toString() {
        return text;
    }
}
