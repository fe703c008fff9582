package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class GjListRequest extends ServerRequest {

	// request data

	private int listId;
	private int fromId;
	private int limit;
	private boolean newestFirst;
	private String query;

	public GjListRequest(int id, final String qry, int start, int count, boolean descend) {
		super(true, false);

		listId = id;
		fromId = start;
		limit = count;
		newestFirst = descend;
		query = qry;
	}

	protected String getBaseUrl() {
		return AppConfig.getWebServerUrl() + "/gjList";
	}

	protected Attributes buildOutgoingMessage() {
		Log.debug(null, "Sending LIST element request ");
		final Attributes message = new Attributes(64);
		message.setInt(MessageTypes.CODE_19, listId);
		message.setInt(MessageTypes.CODE_34, fromId);
		message.setInt(MessageTypes.CODE_33, limit);

		if (query != null)
			message.setString(MessageTypes.CODE_23, query);

		return message;
	}

	protected void handleReply(Attributes session) {
		Log.debug(this, "GJ List received " + listId);
		if (session == null) {
			Log.error(this, "SMessage is null", null);
		} else {
			Hashtable data = session.getValues();
			final ItemList list;

			list = (ItemList) GjManager.getInstance().getSlot(listId);
			Vector children = (Vector) data.get(MessageTypes.CODE_5);
			int itemCount = children.size();
			if (itemCount != 0)
				list.clearAll();
			for (int i = 0; i < itemCount; i++) {
				final Hashtable obj = (Hashtable) children.elementAt(i);
				long id = Attributes.getLong(obj, MessageTypes.CODE_20);
				ContactRef item = Action3.controller.getCache().findById(id);
				if (item == null) {
					item = parseItem(obj);
					Action3.controller.getCache().addElement(item);
					item.refreshViews(true);
				} else if (!Attributes.isMissing(obj, MessageTypes.CODE_9)) {
					long newId = Attributes.getLong(obj, MessageTypes.CODE_9);
					Topic topic = item.getContact();
					if (item.getContact().getId() != newId) {
						topic.setId(newId);
						item.setContact(topic);
						item.refreshViews(true);
					}
				}
				list.appendItem(item);
				if (newestFirst) {
					list.setSelected(0);
				} else {
					list.setSelected(list.count() - 1);
				}
			}

			GjManager.getInstance().setGroupItems(listId, list.getItems());
			if (itemCount != 0)
				Action3.currentScreen().repaintAll();
			 else {
				// no data
				Action3.pushScreen(new OverlayItem(UiFactory.getMenu(listId).getTitle(), NavigationAction.forPrevIndex(12)));
			}

		}
	}

	private ContactRef parseItem(final Hashtable data) {
		long id = Attributes.getLong(data, MessageTypes.CODE_20);
		ContactRef item = new ContactRef();

		item.getRefData().setId(Attributes.getLong(data, MessageTypes.CODE_7));
		item.setId(id);

		long ref = -1;
		if (!Attributes.isMissing(data, MessageTypes.CODE_9))
			ref = Attributes.getLong(data, MessageTypes.CODE_9);

		final Topic entry = GjManager.getInstance().findElement(ref);
		if (entry == null) {
			Topic contact = new Topic(false);
			contact.setId(ref);
			contact.setName((String) data.get(MessageTypes.CODE_16));

			item.setContact(contact);
		} else {
			item.setContact(entry);
		}
		return item;
	}

	protected void fillParams(Hashtable attributes) {
	}

	protected String getTitle() {
		return Messages.GJ_LIST_TITLE;
	}
}
