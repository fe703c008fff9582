/*
 * Holds persisted events in a primary list ordered by contact, with a secondary index used to spot
 * duplicates. open trims the store to a limit of 100 by end time and empties the index; syncWith
 * then attaches each event to its contact, deletes orphans and rebuilds the index. The removal
 * paths update views, selection, index and primary list along with deleting the record.
 */
package unnamed;

public final class EventList extends PersistentModel {
  /**
   * Ordered by SortOrder.EVENT_BY_TYPE; open empties it and syncWith refills it, and addElement
   * consults it to find an existing event with the same key.
   */
  private final SortedList eventIndex;
  private final Event lookupKey;

  public EventList() {
    super(SortOrder.EVENT_BY_CONTACT, new PersistentStore("Events", 3000), 100, 1);
    Event.store = this;
    this.lookupKey = new Event();
    this.eventIndex = new SortedList(SortOrder.EVENT_BY_TYPE, 100);
  }

  public final PersistentElement createModel() {
    return new Event();
  }

  protected ElementView createView(int idx) {
    return new ElementView(this, SortOrder.EVENT_BY_END_TIME, 100, false);
  }

  public final boolean open() {
    super.open();
    boolean res = trimTo(100, SortOrder.EVENT_BY_END_TIME);
    eventIndex.clear();
    return res;
  }

  private final void rebuildIndex() {
    int len = elements.size();
    for (int i = 0; i < len; i++) {
      eventIndex.insertSorted(elements.get(i));
    }
  }

  private final void removeFromIndex(PersistentElement pe) {
    int idx = eventIndex.binarySearch(pe);
    // The identity check matters because the search may land on a different element with an equal
    // key, and that element must stay indexed.
    if (idx >= 0 && eventIndex.get(idx) == pe) eventIndex.removeAt(idx);
  }

  public void addElement(PersistentElement pe) {
    PersistentElement duplicate = (PersistentElement)eventIndex.findByKey(pe);
    if (duplicate != null) {
      Log.debug(this, "removed duplicate for event " + pe);
      removeEvent(duplicate, false);
    }
    eventIndex.insertSorted(pe);
    super.addElement(pe);
  }

  public final void syncWith(ContactStore cds) {
    Topic contact = null;
    // Walks backwards so removeAt does not shift events still to be visited; the contact lookup is
    // reused while consecutive events share a contactId.
    for (int idx = elements.size() - 1; idx >= 0; idx--) {
      Event event = (Event)elements.get(idx);
      if (contact == null || contact.id != event.contactId) contact = cds.findContact(event.contactId);
      if (contact != null) {
        event.setTarget(contact);
      } else {
        Log.info(this, "deleted orphaned event");
        event.delete();
        elements.removeAt(idx);
      }
    }
    rebuildIndex();
  }

  public final void removeEventsFor(Topic contact) {
    this.lookupKey.contactId = contact.id;
    // This very negative id sorts the probe before every event of the contact, so the search
    // misses and -result-1 gives the first position of that contact's events.
    this.lookupKey.id = -2305843009213693952L;
    int pos = -elements.binarySearch(lookupKey) - 1;
    int len = pos;
    int size = elements.size();
    while (pos < size) {
      Event event = (Event)elements.get(pos);
      if (event.contactId != contact.id) break;
      changeViews(event, false);
      removeFromIndex(event);
      selection.removeByKey(event);
      event.delete();
      event.target = null;
      pos++;
    }
    // Elements are removed only after the scan, from the end backwards, and views are reopened
    // only if at least one event went.
    if (pos > len) {
      for (int i = pos - 1; i >= len; i--) {
        elements.removeAt(i);
      }
      openViews();
    }
  }

  public final void removeEvent(PersistentElement pe, boolean deleteIfEmpty) {
    changeViews(pe, deleteIfEmpty);
    elements.removeByKey(pe);
    selection.removeByKey(pe);
    removeFromIndex(pe);
    pe.delete();
  }

  public final void processPending() {
    int len = elements.size();
    for (int i = 0; i < len; i++) {
      PersistentElement pe = (Event)elements.get(i);
      // Flag 0 marks an event waiting to be persisted; it is cleared before persist.
      if (pe.hasFlag(0)) {
        pe.clearFlag(0);
        pe.persist();
      }
    }
  }

  public final String toString() {
    return "Events";
  }

}
