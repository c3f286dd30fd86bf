/*
 * Routes media commands, edit-tracks requests among them, into a CommandTask that CommandExecutor
 * runs against the primary registry, and hands back the resulting CommandFuture.
 */
package unnamed;

import com.google.android.gms.cast.tv.media.EditTracksInfoData;

public class MediaCommandCallback {
  public static final TaggedLogger LOGGER = new TaggedLogger("MediaCommandCb", null);
  public static CommandFuture executeCommand(CommandRequest command) {
    return CommandExecutor.execute(Registries.primaryRegistry, new CommandTask(command));
  }
  public CommandFuture handleEditTracks(EditTracksInfoData data) {
    return executeCommand(data);
  }
}
