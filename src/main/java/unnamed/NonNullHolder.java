package unnamed;

/** Holds a delegate that was checked to be non-null. */
public final class NonNullHolder {

  /**
   * Final, and assigned only after the null check in the constructor.
   */
  public final Delegate delegate;

  public NonNullHolder(Delegate delegate) {
    ArgumentChecks.checkNotNull(delegate);
    this.delegate = delegate;
  }
}
