/*
 * Shows the logger's entries as a list. Its options menu offers the whole log as text and a
 * command built from whether logging is currently off.
 */
package unnamed;

import mlogger.Ext;

public final class ReportForm extends ListScreen {
  public static final CachedFont logFont = CachedFont.getFont(0, 8);
  private static final int highlightColor = Formatter.packRgb(255, 0, 0);

  public ReportForm(Ext logger)
  {
    super(100);
    setLabel(Messages.logTitle);
    setModel(logger.logger);
    setRenderer(new MessageItemRenderer());
    setItem(EmptyLabel.getInstance());
  }

  public String buildText() {
    System.out.println("DDDDDDDDD");
    StringBuffer sb = new StringBuffer();
    int i = -1;
    // Each entry becomes one line: its describe text, a space, then its label.
    while (++i < this.model.size()) {
      SortKey line = (SortKey)this.model.get(i);
      sb.append(line.describe());
      sb.append(" ");
      sb.append(line.label);
      sb.append("\n");
    }
    return sb.toString();
  }

  protected final void onAttach()
  {
    // Selects the last entry on attach, so the list opens at the end of the log.
    if (!this.model.isEmpty())
      this.model.setSelectedIndex(this.model.size() - 1);
  }

  protected final void onOptions()
  {
    navigateTo(UiFactory.createListForm(Messages.optionsTitle, buildOptionsMenu(), new ListItem[] { EmptyLabel.getInstance() }));
  }

  private final Menu buildOptionsMenu() {
    ItemList menuItems = new ItemList(2, true);
    // The text is built when the menu opens, so log lines added later are not in it.
    menuItems.appendItem(TextCommand.of(buildText(), true));
    menuItems.appendItem(DisableCommand.of(!Log.isEnabled()));
    menuItems.setDefaultIndex(0);
    return menuItems;
  }

  static int getHighlightColor() {
    return highlightColor;
  }
}
