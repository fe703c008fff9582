/*
 * Runs one shared file picker. open() clears the picker's state, stores the listener and the
 * allowed extensions, and lists the remembered directory. A DirectoryLoader thread is given this
 * screen and fills the list, and the static accessors at the end give package classes access to
 * its private state. Choosing an entry either climbs to the parent, descends into a subdirectory
 * or starts a FileLoadTask for a file. Paths are built by concatenating entry names, so isFile and
 * goUp depend on directory names ending in '/'.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;

/**
 * Provides browsing ability for the filesystem. 
 * Used as a file picker.
 *
 */
public class FileBrowserScreen extends ListScreen {

	/**
	 * Created eagerly; every open() reuses this one screen.
	 */
	private static FileBrowserScreen instance = new FileBrowserScreen();

	protected static String lastOpenedFile = null;
	protected static byte[] fileData = null;
	protected static String pendingPath = null;
	private String currentPath = "";

	private Action3 listener = null;
	protected static String selectedFile = null;
	private String[] extensions = null;

	protected FileBrowserScreen() {
		super(30);
		setItems(new ListItem[] { EmptyLabel.getInstance() });
		setRenderer(new StringCellRenderer());
		setLabel(Messages.LABEL_FILES);
		setModel(new ItemList(20, false));
		setLeftLabel(Messages.LEFT_BACK);
		setRightLabel(Messages.RIGHT_SELECT);
	}

	public static FileBrowserScreen open(final Action3 listener, final String[] extensions) {
		instance.clearState();
		instance.listener = listener;
		instance.extensions = extensions;
		// clearState has already reset currentPath to the root, so a remembered pendingPath
		// overrides it; release() does not clear pendingPath.
		if (pendingPath != null) {
			instance.currentPath = pendingPath;
		}
		instance.loadDirectory();
		return instance;
	}

	public static void release() {
		instance.clearState();
	}

	protected void onSelect() {
		onOptions();
	}

	protected void onOptions() {
		final String item = (String) model.getSelectedItem();
		if (item.equals("..")) {
			goUp();
			loadDirectory();
			pendingPath = currentPath;
			repaintAll();
		} else if (isFile(item)) {
			lastOpenedFile = item;
			// The containing directory is remembered before the file name is appended, so the next
			// open() returns beside the chosen file.
			pendingPath = currentPath;
			currentPath += item;
			loadFile();
		} else {
			currentPath = currentPath + item;
			pendingPath = currentPath;
			loadDirectory();
			repaintAll();
		}
	}

	private void loadFile() {
		Log.info(this, "Loading file " + this.currentPath);
		new FileLoadTask(this).activate();
	}

	/**
	 * Lists the current directory on a background thread.
	 */
	private void loadDirectory() {
		Log.info(this, "Loading " + currentPath);
		getList().clearAll();
        // The root listing gets no '..' entry, so goUp is only reached with a non-empty path.
        if (!currentPath.equals("")) {
            getList().appendItem("..");
        }
		Thread loader = new DirectoryLoader(this);
		loader.start();
	}

	/**
	 * Directories and '..' always pass. With no extension list every file passes; otherwise the
	 * name must end with one of the suffixes, e.g. ".jpg" accepts "a.jpg".
	 */
	private boolean matchesExtension(String item) {
		if (!isFile(item)) {
			return true;
		}
		if (extensions != null) {
            int count = extensions.length;
            for (int i = 0; i < count; i++) {
                if (item.endsWith(extensions[i])) {
                    return true;
                }
            }
            return false;
        }
		return true;
	}

	protected void loadRoots() {
		clearState();
		for (Enumeration roots = FileSystemRegistry.listRoots(); roots.hasMoreElements();) {
			getList().appendItem(roots.nextElement());
		}
	}

	private void clearState() {
		lastOpenedFile = null;
		fileData = null;
		selectedFile = null;
		currentPath = "";
		clearItems();
	}

	private void clearItems() {
		getList().clearAll();
	}

	protected static boolean isFile(String item) {
		if (item.equals("..")) {
			return false;
		}
		return item.charAt(item.length() - 1) != '/';
	}

	private ItemList getList() {
		return (ItemList) model;
	}

	public static byte[] getFileData() {
		return fileData;
	}

	/**
	 * Navigate up one directory.
	 */
	private void goUp() {
		// Drops the trailing '/' and cuts just after the previous one: "e/music/" becomes "e/",
		// and "e/" becomes "" (the root).
		String tempDir = currentPath.substring(0, currentPath.length() - 1);
		int index = tempDir.lastIndexOf('/');
		if (index == -1) {
			currentPath = "";
		} else {
			currentPath = tempDir.substring(0, index + 1);
		}
	}
	
	/**
	 * Static accessors that let other classes in the package read this screen's path, listener and
	 * list, and apply its extension filter.
	 */
	static String getPath(FileBrowserScreen s) {
		return s.currentPath;
	}
	
	static Action3 getListener(FileBrowserScreen s) {
		return s.listener;
	}
	
	static boolean accepts(FileBrowserScreen s, String i) {
		return s.matchesExtension(i);
	}
	
	static ItemList getItemList(FileBrowserScreen s) {
		return s.getList();
	}

} // end FileBrowserScreen
