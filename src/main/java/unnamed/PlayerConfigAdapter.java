/*
 * Passes the config's default instance to the base adapter and keeps the config itself.
 */
package unnamed;

public class PlayerConfigAdapter extends ConfigAdapterBase {
    public final PlayerConfig config;

    public PlayerConfigAdapter(PlayerConfig playerConfig) {
        super(playerConfig.defaultInstance);
        this.config = playerConfig;
    }
}
