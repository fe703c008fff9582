package unnamed;

/**
 * Single shared instance: backward() and forward() set its direction, so the last call before run
 * wins.
 */
public final class MoveHomeSelection extends Action3 {
  private static final MoveHomeSelection instance = new MoveHomeSelection();
  private HomeScreen selection = UiFactory.getMainForm();
  private boolean forward;

  public static final Action3 backward() {
    instance.forward = false;

    return instance;
  }

  public static final Action3 forward() {
    instance.forward = true;

    return instance;
  }

  private MoveHomeSelection() {
  }

  /**
   * @see unnamed.Action3#run()
   */
  protected void run() {
    // Read once so the move and the refresh flag agree.
    final boolean forward = this.forward;

    if (selection.getModel().moveSelection(forward ? 1 : -1)) {
      selection.refreshNeeded = forward;
      Action3.pushScreen(selection);
    } else {
      // A quiet tone signals that the selection could not move.
      Action3.playQuietTone();
    }
  }

  public final String toString() {
    return "MoveHomeSelection";
  }
}
