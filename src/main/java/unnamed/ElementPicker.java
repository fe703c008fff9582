/*
 * Single shared picker screen listing the networks that the current transport's record has no
 * channel for yet. forValue rebuilds the list each time before selecting, so it reflects the
 * current channels; selection and options both open a command for the chosen entry's type.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

public class ElementPicker extends ListScreen {
	private static ElementPicker instance = new ElementPicker();

	protected ElementPicker() {
		super(40);
		setRenderer(HeaderItemRenderer.getInstance());
		setHeaderItems(new ListItem[]{CurrentContactHolder.getInstance2(), EmptyLabel.getInstance()});
		setTitle(Messages.networkPickerTitle);
		setLabel(Messages.networkPickerTitle);
		setPrimaryLabel(Messages.pickerSelectLabel);
		setSecondaryLabel(Messages.pickerOptionsLabel);
	}

	/**
	 * Scans backwards so the last entry of the requested type wins; types [3,5,7] with value 5
	 * stop at index 1, while value 9 runs down to -1 and falls back to index 0.
	 */
	public static ElementPicker forValue(int value) {
		instance.rebuild();
		int index = instance.model.size() - 1;
		while (index >= 0 && ((ItemMenuEntry) instance.model.getItem(index)).info.getType() != value) {
			--index;
		}
		if (index == -1) {
			index = 0;
		}
		instance.model.select(index);
		return instance;
	}

	/**
	 * Returns null when the model has no selected item.
	 */
	public final ContactEntry getSelected() {
		final ItemMenuEntry selected = (ItemMenuEntry) this.model.getSelectedItem();
		return selected == null ? null : selected.info;
	}

	protected final void onSelect() {
		OpenCommandAction.forMode(0,  null, getSelected().getType()).activate();
	}

	protected void onOptions() {
		OpenCommandAction.forMode(0,   null, getSelected().getType()).activate();
	}

	/**
	 * Only the first entry appended carries the section header, whichever code it turns out to be.
	 * Codes already present as channels are skipped, so the list can end up empty.
	 */
	private void rebuild() {
		final SortedList c1 = (Controller.getInstance()).getTransport().getRecord().getChannels();
		final ItemList list = new ItemList(6, false);
		final int[] codes = ImUtils.getWeights();
		boolean first = true;
		final Topic network = Controller.getInstance().getTransport();
		for (int i = 0; i < codes.length; ++i) {
			if (contains(codes[i], c1)) continue;
			list.appendItem(new ItemMenuEntry(first ? Messages.availableNetworksHeader : null,
					network,
					new ContactEntry(0, codes[i], ImUtils.networkName(codes[i]), 1),
					false));
			first = false;
		}
		// The new list starts unmodified, since it was just built here.
		list.setModified(false);
		setModel(list);

	}

	/**
	 * Linear scan that stops at the first channel whose type equals the code.
	 */
	private boolean contains(int code, SortedList list) {
		int size = list.size();
		for (int i = 0; i < size; ++i) {
			ContactEntry el = (ContactEntry) list.get(i);
			if (el.getType() == code) {
				return true;
			}
		}
		return false;
	}

}
