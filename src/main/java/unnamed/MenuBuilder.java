package unnamed;

import com.ixrimex.pimp.client.Controller;

public final class MenuBuilder {
    public final static Menu defaultMenu() {
        ItemList menu = new ItemList(10, true);

        menu.appendItem(OpenActions.openAction);
        menu.appendItem(StartupTask.get());
        menu.appendItem(ContactsItem.INSTANCE);
        menu.appendItem(SwitchCommand.create(Messages.START_LABEL, Messages.START_HELP, new StartScreen()));

        menu.setSelected(0);
        return menu;
    }

    public final static Menu menuForTab(int tab) {
        ItemList menu = new ItemList(10, true);
        CamManager camManager = Controller.getInstance().getMediaSource();

        // app modes
        switch (tab) {
        case 1:
            menu.appendItem(SwitchCommand.create(Messages.GALLERY_LABEL, Messages.GALLERY_HELP, GalleryItem.getScreen()));
            menu.appendItem(ScreenAction.createShow(Messages.CHATS_LABEL, Messages.CHATS_HELP, 2));
            menu.appendItem(NavTask.createSecond());
            menu.appendItem(LogoutTask.getInstance());
            menu.appendItem(SwitchCommand.create(Messages.ABOUT_LABEL, Messages.ABOUT_HELP, new OverlayItem(Messages.ABOUT_TEXT)));
            menu.appendItem(NavTask.createFirst());
            break;

        case 0:
            boolean showStatus = Controller.getInstance().getSession().getOwner().hasFlag(3);
            if (camManager !=  null) {
                Command2 camItem = camManager.capture((byte) 2, null);
    
                if (showStatus) {
                    ItemList statusMenu = new ItemList(2, true);
                    statusMenu.appendItem(camItem);
                    statusMenu.appendItem(CaptureImageTask.normal);
                    statusMenu.setSelected(0);
                    menu.appendItem(SwitchCommand.create(Messages.STATUS_LABEL, Messages.STATUS_HELP, UiFactory.createInviteForm(Messages.MORE_TITLE, "og.png", statusMenu)));
                } else {
                    menu.appendItem(camItem);
                }
            } else {
                if (showStatus)
                    menu.appendItem(CaptureImageTask.normal);
            }
            menu.appendItem(ScreenAction.createPlay(Messages.RECENT_LABEL, Messages.RECENT_HELP, 1));
            menu.appendItem(ScreenAction.createPlay(Messages.IMPORTED_LABEL, Messages.IMPORTED_HELP, 0));
            menu.appendItem(ScreenAction.createPlay(Messages.LOCAL_LABEL, Messages.LOCAL_HELP, 2));
            
            if (Controller.getInstance().getTransport().hasFlag(9))
                menu.appendItem(ScreenAction.createPlay(Messages.ALL_LABEL, Messages.ALL_HELP, 3));
            break;

        case 3:
            menu.appendItem(ScreenAction.createShow(Messages.IM_LABEL, Messages.IM_HELP, 0));
            menu.appendItem(ScreenAction.createShow(Messages.FRIENDS_LABEL, Messages.FRIENDS_HELP, 1));
            menu.appendItem(ScreenAction.createShow(Messages.SEARCH_LABEL, Messages.SEARCH_HELP, 3));
            menu.appendItem(NewElementCommand.getFormCommand());
            menu.appendItem(ChannelOpenTask.createNewChannelTask());
            break;

        case 4:
            menu.appendItem(PageLoader.DETAIL_TASK);
            menu.appendItem(PageLoader.LIST_TASK);
            menu.appendItem(PageLoader.SEARCH_TASK);
            menu.appendItem(new LaunchTask(SearchService.localSearchService));
            menu.appendItem(SearchServicesTask.instance);
            break;

        case 2:
            menu.appendItem(MenuAction.listOrDefault());

            if (camManager != null) {
                Topic session = Controller.getInstance().getTransport(); 
                if (session.getRecord().getSortKeyValue() == -1)
                    menu.appendItem(camManager.capture((byte) 1, null));
            }
            menu.appendItem(SendListTask.createTask());
            menu.appendItem(ConnectCommand.DISCONNECT);
            menu.appendItem(StartupAction.LOAD_CONFIG);
            menu.appendItem(SwitchCommand.create(Messages.SETTINGS_LABEL, Messages.SETTINGS_HELP, UiFactory.getSettingsForm()));
            menu.appendItem(SwitchCommand.create(Messages.MORE_TITLE, Messages.MORE_TITLE, UiFactory.createInviteForm(Messages.MORE_TITLE, "ob.png", defaultMenu())));
            menu.appendItem(NavigationAction.UP);
            menu.appendItem(CloseMenuAction.INSTANCE);
            break;
        }

        menu.setSelected(0);
        return menu;
    }

    public static Command2 statusItem(Topic caldav) {
        if (caldav.hasFlag(3)) {
            MenuPage report = UiFactory.getMenu(4);
            report.setText(caldav.getRecord().getStatus());
            report.setEditable(true);
            ((ItemList) GjManager.getInstance().getSlot(4)).clearAll();
            report.setActive(true);
            return SwitchCommand.create(Messages.REMINDER_LABEL, Messages.REMINDER_HELP, report);
        }
        return null;
    }

    final static private void addContactItems(ItemList menu, Topic contact) {
        menu.appendItem(TopicAction.forEntry(contact));
        menu.appendItem(SaveContactTask.forUpdate(contact));

        CamManager camManager = Controller.getInstance().getMediaSource();
        if (camManager !=  null)
            menu.appendItem(camManager.capture((byte) 0, contact));

        menu.appendItem(ContactOpenTask.forContact(contact));
        menu.appendItem(ContactOption.forContact(contact));
    }

    public final static Menu userMenu(final Topic contact) {
        ItemList menu = new ItemList(15, true);

        menu.appendItem(SwitchCommand.create(Messages.CONTACT_LABEL, Messages.CONTACT_HELP, UiFactory.createContactAction(contact)));
        if (contact.isContact()) addContactItems(menu, contact);

        menu.setSelected(0);
        return menu;
    }

    public static Menu connectionMenu() {
        ItemList menu = new ItemList(2, true);
        CamManager camManager = Controller.getInstance().getMediaSource();

        if (camManager !=  null) {
            menu.appendItem(camManager.capture((byte) 2, null));

            menu.setSelected(0);
        }
        return menu;
    }

    public static Menu chatMenu(Topic contact, ContactRef newMessage, int editMode) {
        ItemList menu = new ItemList(15, true);

        menu.appendItem(ShowMessageTask.create(newMessage, editMode));
        menu.appendItem(PostCommentTask.forComment(null, newMessage.getRefData().getId()));

        if (editMode == 0) {
            menu.appendItem(RemovePictureCommand.forElement(newMessage));
         }

        if (contact != null && editMode != 0) {
            if (contact.isContact()) {
                menu.appendItem(SwitchCommand.create(Messages.CONTACT_LABEL, Messages.CONTACT_HELP, UiFactory.createContactAction(contact)));
            } else {
                contact.getRecord().setStatus(newMessage.getRefData().getText());
                menu.appendItem(new ContactCheckTask(Messages.CHECK_LABEL, Messages.CHECK_HELP, contact));
            }
        }

        menu.setSelected(0);
        return menu;
    }

    public static Menu listItemMenu(ContactRef contactRef, int editMode) {
        ItemList menu = new ItemList(15, true);
        Topic contact = contactRef.getContact();

        if (contact != null) {
            menu.appendItem(PostCommentTask.forComment(null, contactRef.getRefData().getId()));

        	if (editMode == 0) {
            	menu.appendItem(RemovePictureCommand.forElement(contactRef));
        	}

            menu.appendItem(ArticleLoadTask.create(contact));

            if (contactRef.getContact().isContact()) {
                menu.appendItem(SwitchCommand.create(Messages.CONTACT_LABEL, Messages.CONTACT_HELP, UiFactory.createContactAction(contact)));
	        } else {
                contact.getRecord().setStatus(contactRef.getRefData().getText());
	            menu.appendItem(new ContactCheckTask(Messages.CHECK_LABEL, Messages.CHECK_HELP, contact));
	        }
        }

        menu.appendItem(PresenceStatus.forMember(contactRef));

        menu.setSelected(0);
        return menu;
    }

    public final static Menu contactMenu(final Topic contact) {
        System.out.println("Get contact menu");
        ItemList menu = new ItemList(15, true);

        if (!contact.isContact()) {
            menu.appendItem(TopicAction.forEntry(contact));
        } else {
            addContactItems(menu, contact);
        }
        menu.setSelected(0);

        return menu;
    }

    public final static Menu messageMenu(MessageElement message) {
        ItemList menu = new ItemList(5, true);

        menu.appendItem(OpenResultAction.create(message.getOwner(), message));
        menu.appendItem(ArticleLoadTask.create(message.getOwner()));

        if (!message.hasFlag(0) && message.hasFlag(2)) {
            menu.appendItem(SwitchCommand.create(Messages.REPLY_LABEL, null, UiFactory.getMessageForm(message)));
        }

        ContactsItem.appendItems(message.getMessageData().getSecond(), menu);
        menu.appendItem(DeleteMessageCommand.withTarget(message));
        menu.appendItem(SwitchCommand.create(Messages.CONTACT_LABEL, Messages.CONTACT_HELP, UiFactory.createContactAction(message.getOwner())));
        menu.setSelected(0);

        return menu;
    }

    public static Menu conversationMenu(final Topic contact, final MessageElement selection) {
        ItemList menu = new ItemList(7, true);

        menu.appendItem(OpenResultAction.create(contact, selection));
        menu.appendItem(new OpenElementCommand(contact));
        menu.appendItem(ArticleLoadTask.create(contact));
        menu.appendItem(ShowAction.forTarget(selection));
        menu.appendItem(DeleteMessageCommand.withTarget(selection));

        menu.setSelected(0);
        return menu;
    }

    public static Menu mediaMenu(MessageElement element, final TextEditScreen entry) {
        ItemList menu = new ItemList(5, true);

        menu.appendItem(new SendMessageTask(element));
        menu.appendItem(SwitchCommand.create(Messages.SELECT_LABEL, Messages.SELECT_HELP, UiFactory.createSelectionForm(element, false)));
        menu.appendItem(ChatOpenAction.ofTarget(element));
        menu.appendItem(new ActionItem(entry));
        menu.appendItem(SpinnerItem.create());
        menu.appendItem(NavigationAction.forPrevIndexSelected(30));

        menu.setSelected(0);
        return menu;
    }

    public final static Menu mainMenu() {
        ItemList menu = new ItemList(4, true);

        menu.appendItem(PresenceStatus.forTopic(Controller.getInstance().getTransport()));
        menu.appendItem(LocationTask.ACTION_GPS_OFF);
        menu.appendItem(LocationTask.getDefault());
        menu.appendItem(MenuAction.accessOption());
        menu.appendItem(MenuAction.profileIfAccess());

        menu.setSelected(0);

        return menu;
    }

    public static Menu optionsMenu(final TextEditScreen entry, int exitIdx) {
        ItemList menu = new ItemList(5, true);

        SpinnerItem spinner = new SpinnerItem(30);
        Command2 action = NavigationAction.forPrevIndexSelected(30);
        ActionItem syncAction = new ActionItem(entry);
        TextEditor selectedEntry = entry.editor;

        switch (exitIdx) {
        case 0:
        case 3:
            menu.appendItem(LocationTask.forManual(selectedEntry.getText()));
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(action);
            break;

        case 1:
            menu.appendItem(ConnectCommand.withPin(selectedEntry.getText()));
            menu.appendItem(ConnectCommand.PAIR);
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(action);
            break;

        case 4:
            menu.appendItem(LoadChatTask.forTarget((Topic) Controller.getInstance().getSession().getSelected(), selectedEntry.getText()));
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(action);
            break;

        case 5:
            menu.appendItem(LaunchTask.current());
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(SwitchCommand.create(Messages.MAIN_LABEL, Messages.MAIN_HELP, UiFactory.getMainForm()));
            break;

        case 7:
            menu.appendItem(InvitationTask.obtainInvitation((Topic) Controller.getInstance().getSession().getSelected(), true, selectedEntry.getText()));
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(action);
            break;

        case 8:
            menu.appendItem(InvitationTask.obtainInvitation((Topic) Controller.getInstance().getSession().getSelected(), false, selectedEntry.getText()));
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(action);
            break;

        case 10:
            menu.appendItem(SaveContactTask.forCreate((Topic) Controller.getInstance().getSession().getSelected(), selectedEntry.getText()));
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(action);
            break;

        case 11:
            menu.appendItem(OpenCommandAction.forMode(AppState.getMode(), selectedEntry.getText(), -1));
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            break;

        case 13:
            menu.appendItem(SwitchCommand.create(Messages.CAMERA_LABEL, Messages.CAMERA_HELP, CamManager.createCameraScreen(selectedEntry.getText())));
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(action);
            break;

        case 14:
            menu.appendItem(PostCommentTask.forComment(selectedEntry.getText(), -1L));
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(action);
            break;

        case 15:
            Panel card = UiFactory.createForm(28, 1, new FileItem(selectedEntry.getText()));
            card.setLabel(Messages.FILE_LABEL);
            menu.appendItem(SwitchCommand.create(Messages.FILE_LABEL, null, card));
            menu.appendItem(syncAction);
            menu.appendItem(spinner);
            menu.appendItem(action);
            break;
        }

        menu.setSelected(0);

        return menu;
    }
}
