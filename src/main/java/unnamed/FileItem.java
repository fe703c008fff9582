package unnamed;

/**
 * Form item showing a file name.
 */
public class FileItem extends TextLabel {

    public FileItem(String name) {
        setValue(name == null ? "" : name);
    }
}
