package unnamed;

/**
 * Opens a contact's page on the web server in the phone's browser.
 */
public class ArticleLoadTask extends Command2 {

    private final Topic contact;

    private ArticleLoadTask(Topic contact) {
        super(Messages.pageLinkLabel, null);
        this.contact = contact;
    }

    /**
     * @return the command for the contact, or null without one
     */
    public static Command2 create(Topic contact) {
        return contact == null ? null : new ArticleLoadTask(contact);
    }

    protected void run() {
        Action3.openUrl(new StringBuffer().append(AppConfig.getWebServerUrl()).append("/userPage?contactId=")
                .append(contact.getId()).append("&contactUserId=").append(contact.getRecord().getSortKeyValue())
                .toString(), NavigationAction.BACK);
    }
}
