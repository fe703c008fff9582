package unnamed;

/**
 * The step after a picture was taken or chosen: uploads it for its mode.
 */
public final class UploadTask {

    private UploadTask() {
    }

    /**
     * @param mode 0 contact avatar (id is the contact's), 1 own avatar, 2 own gallery/status picture
     * @param id the contact or user id, -1 for the own user
     * @return the upload request
     */
    public static Action3 create(byte mode, long id) {
        if (mode != 0 && id == -1L) {
            id = Action3.controller.getConfig().getUserId();
        }
        return new AvatarUploadRequest(id, mode);
    }
}
