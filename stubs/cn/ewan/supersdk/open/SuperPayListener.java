/* Stand-in for the SDK (cn.ewan.supersdk.open), which no registry serves; see SuperPlatform. */
package cn.ewan.supersdk.open;

public interface SuperPayListener {
    void onComplete();

    void onCancel();

    void onFail(String msg);
}
