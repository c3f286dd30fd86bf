package unnamed;

/**
 * Three yes-or-no queries on a PlaybackItem: enabled, focused and selected.
 */
public interface PlaybackFilter
{
    boolean isEnabled(final PlaybackItem p0);
    
    boolean isFocused(final PlaybackItem p0);
    
    boolean isSelected(final PlaybackItem p0);
}
