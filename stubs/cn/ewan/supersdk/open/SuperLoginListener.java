/* Stand-in for the SDK (cn.ewan.supersdk.open), which no registry serves; see SuperPlatform. */
package cn.ewan.supersdk.open;

public interface SuperLoginListener {
    void onLoginSuccess(SuperLogin superLogin);

    void onLoginFail(String msg);

    void onLoginCancel();

    void onNoticeGameToSwitchAccount();

    void onSwitchAccountSuccess(SuperLogin superLogin);
}
