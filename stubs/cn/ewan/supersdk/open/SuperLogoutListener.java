/* Stand-in for the SDK (cn.ewan.supersdk.open), which no registry serves; see SuperPlatform. */
package cn.ewan.supersdk.open;

public interface SuperLogoutListener {
    // The SDK asks the game to show its own exit dialog.
    void onGamePopExitDialog();

    void onGameExit();
}
