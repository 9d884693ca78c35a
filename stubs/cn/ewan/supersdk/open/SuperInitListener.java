/* Stand-in for the SDK (cn.ewan.supersdk.open), which no registry serves; see SuperPlatform. */
package cn.ewan.supersdk.open;

public interface SuperInitListener {
    void onSuccess();

    void onFail(String msg);
}
