/* Stand-in for the SDK (cn.ewan.supersdk.open), which no registry serves; see SuperPlatform. */
package cn.ewan.supersdk.open;

public class PayInfo {
    private String serverId;
    private String order;
    private int price;
    private int productNumber;
    private String productName;
    private String customInfo;
    private String productId;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    // The SDK spells this setter so.
    public void setCutsomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "serverId=" + serverId + " order=" + order + " price=" + price + " productNumber=" + productNumber
                + " productName=" + productName + " customInfo=" + customInfo + " productId=" + productId;
    }
}
