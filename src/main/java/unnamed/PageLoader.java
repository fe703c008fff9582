/*
 * Runs user search and user lookup tasks and pages through their results. The kind 2 and 3 tasks
 * and those made by createUserTask send a request at offset 0, while kind 1 builds a search form
 * whose fields are bound to keys of the shared params table. The private queue instance holds the
 * paging state: reset, next and previous move its page counter and return it, and setTotal bounds
 * it. Running queue sends a request again with the last params at the current page. Kinds 1 to 4
 * each replace params, so a page turn reuses whatever the last such task stored.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Команда для фонового выполнения задач по загрузке пользователей.
 */
public class PageLoader
  extends Command2 {
  public static final PageLoader LIST_TASK
    = new PageLoader(Messages.listTaskTitle, Messages.listTaskDescription, 1);
  public static final PageLoader DETAIL_TASK
    = new PageLoader(Messages.detailTaskTitle, Messages.detailTaskDescription, 2);
  public static final PageLoader SEARCH_TASK
    = new PageLoader(Messages.searchTaskTitle, Messages.searchTaskDescription, 3);
  /**
   * Single shared paging task; every static paging method changes this instance, so only one
   * result list can be paged at a time.
   */
  private static final PageLoader queue
    = new PageLoader(Messages.detailTaskTitle, Messages.detailTaskDescription, 5);
  /**
   * Page index; pages hold 10 results, so the request offset is count * 10. Only queue ever
   * changes it, so the other tasks always request offset 0.
   */
  private int count = 0;
  /**
   * total is the result count given to setTotal; position is sent by the paging run in the place
   * where the other kinds send their kind.
   */
  private int kind, total = 0, position;
  private boolean forward = true;
  /**
   * Static and shared by all tasks: each run of kinds 1 to 4 puts a new table here, and kind 5
   * reads it.
   */
  private static Hashtable params;
  private Long userId;
  
  /**
   * Создает задачу, связанную со списком пользователей.
   */
  private PageLoader(final String title,
                     final String description,
                     final int type) {
    super(title, description);
    this.kind = type;
  }
  
  /**
   * Переход к следующей странице результатов, возвращает
   * <code>null</code>, если следующей страницы нет.
   */
  public static final Action3 next(final int pos) {
    // Advances only if another page starts below total: with total 25, count 0 and 1 advance to
    // offsets 10 and 20, while count 2 would need offset 30 and returns null.
    if ((queue.count + 1) * 10 < queue.total) {
      queue.count++;
      queue.forward = true;
      queue.position = pos;
      return queue;
    }
    return null;
  }
  
  /**
   * Сброс постраничной загрузки - возврат к первой странице.
   */
  public static final Command2 reset(final int pos) {
    queue.count = 0;
    // Also retitles the shared task, so that it reads as a return to the first page.
    queue.title = Messages.firstPageTitle;
    queue.description = Messages.firstPageDescription;
    queue.forward = true;
    queue.position = pos;
    return queue;
  }
  
  /**
   * Переход к предыдущей странице, либо <code>null</code> при
   * невозможности вернуться назад.
   */
  public static final Action3 previous(final int pos) {
    // Page 0 cannot go back, so null is returned and count never drops below 0.
    if (queue.count > 0) {
      queue.count--;
      queue.forward = false;
      queue.position = pos;
      return queue;
    }
    return null;
  }
  
  /**
   * Функция устанавливает общее число найденных пользователей.
   */
  public static final void setTotal(final int t) {
    queue.total = t;
  }
  
  /**
   * Выполняет задачу в зависимости от её вида.
   */
  protected void run() {
    // Restarts paging at page 0 and stores this kind as the position that the paging run sends.
    if (kind != 5)
      reset(kind); // a new search starts at its first page
    switch (kind) {
      case 1:
        params = new Hashtable();
        
        // Each field is bound to a key in the fresh params table, which the later paging run
        // passes on.
        final ItemList optionsPanel = new ItemList(15, false);
        optionsPanel.appendItem(FormField.createCheckbox(
          Messages.accessLabel,
          null, SearchKeys.access, params, false));
        optionsPanel.appendItem(FormField.createCheckbox(
          Messages.visibilityLabel,
          null, SearchKeys.visibility, params, false));
        optionsPanel.appendItem(FormField.createTextField(
          Messages.ageRangeLabel,
          null, SearchKeys.ageRange, params, false, false, 0));
        optionsPanel.appendItem(FormField.createCheckChoice(
          Messages.genderLabel, null, SearchKeys.gender,
          Messages.anyGender, Messages.genderValues, Messages.genderNames, params, false));
        optionsPanel.appendItem(FormField.createCheckChoice(
          Messages.photoLabel, null, SearchKeys.hasPhoto,
          "---", Messages.photoValues, Messages.photoNames, params, false));
        optionsPanel.appendItem(FormField.createCheckbox(
          Messages.networkProfilesLabel,
          Messages.networkProfilesHint, SearchKeys.networkProfiles, params, false));
        optionsPanel.appendItem(FormField.createCheckbox(
          Messages.nearbyLabel,
          null, SearchKeys.nearby, params, false));
        optionsPanel.appendItem(FormField.createValuedChoice(
          Messages.radiusLabel,
          Messages.radiusHint, SearchKeys.radius, Messages.radiusValues, Messages.radiusNames, params, false));
        optionsPanel.appendItem(FormField.createTextField(
          Messages.selectionLabel,
          null, SearchKeys.selection, params, false, false, 0));
        optionsPanel.appendItem(FormField.createCheckbox(
          Messages.lookingForLabel,
          Messages.lookingForHint, SearchKeys.lookingFor, params, false));
        optionsPanel.appendItem(FormField.createCheckbox(
          Messages.orientationLabel,
          null, SearchKeys.orientation, params, false));
        optionsPanel.appendItem(FormField.createCheckbox(
          Messages.maritalStatusLabel,
          null, SearchKeys.maritalStatus, params, false));
        optionsPanel.appendItem(FormField.createCheckbox(Messages.drugsLabel, null,
                                                         SearchKeys.drugs, params, false));
        optionsPanel.appendItem(FormField.createCheckbox(
          Messages.occupationLabel,
          null, SearchKeys.occupation, params, false));
        optionsPanel.appendItem(FormField.createCheckbox(
          Messages.livingLabel,
          null, SearchKeys.living, params, false));
        optionsPanel.appendItem(FormField.createTextArea(
          Messages.heightLabel,
          null, SearchKeys.height, 3, params, false, false));
        optionsPanel.appendItem(FormField.createTextArea(
          Messages.weightLabel,
          null, SearchKeys.weight, 3, params, false, false));
        
        // The screen gets the paging task, reset to page 0, as its command.
        Action3.pushScreen(new SelectableListScreen(
          Messages.searchTitle,
          new ListItem[]{EmptyLabel.getInstance()},
          optionsPanel, reset(kind)));
        break;
      
      case 2:
        params = new Hashtable();
        params.put(SearchKeys.access, new Boolean(false));
        // forward is true after next or reset and false after previous.
        new SearchUsersRequest(kind, params, 10, count * 10, forward).activate();
        break;
      
      case 3:
        params = new Hashtable();
        params.put(SearchKeys.access, new Boolean(false));
        new SearchUsersRequest(kind, params, 10, count * 10, forward).activate();
        break;
      
      case 4:
        params = new Hashtable();
        params.put(SearchKeys.access, new Boolean(false));
        params.put(SearchKeys.userId, userId);
        new SearchUsersRequest(kind, params, 10, count * 10, forward).activate();
        break;
      
      case 5:
        // Reuses params from the last run of kinds 1 to 4, together with the current page and
        // direction.
        new SearchUsersRequest(position, params, 10, count * 10, forward).activate();
        break;
    }
  }
  
  public static Action3 createUserTask(final long userId) {
    // Each call makes its own instance, so the user id is not shared with other tasks.
    final PageLoader task = new PageLoader(Messages.userTaskTitle, Messages.userTaskDescription, 4);
    task.userId = new Long(userId);
    return task;
  }
}
