package unnamed;

import com.ixrimex.pimp.client.Controller;

public class UserResultsScreen extends ListScreen {
    private int index;

    public UserResultsScreen(Menu model, int index) {
        super(11, true);
        setRenderer(new ListItemRenderer(0));
        setModel(model);
        setLabel(Messages.pageTitle(index));
        setTitle(Messages.topicsTitle);
        setItems(new ListItem[]{EmptyLabel.getInstance()});
        setTitle(Messages.emptyListText);
        this.index = index;
    }

    protected void onAttach() {
        super.onAttach();
        Controller.getInstance().getSession().setSelected((PersistentElement) model.getSelected());
    }

    public SliderLayout onEnter(Panel caller) {
        return null;
    }

    protected void onLeftKey() {
        NavigationAction.BACK.isActive();
    }

    public String getLeftLabel() {
        return model.hasSelection() ? super.getLeftLabel() : Messages.exitLabel;
    }

    protected void onOptions() {
        final Topic topic = (Topic) model.getSelected();
        openPopup(UiFactory.createListForm(Messages.topicOptionsTitle, MenuBuilder.userMenu(topic), new ListItem[]{HeaderItem
                .getInstance(), EmptyLabel.getInstance()}));
    }

    protected void onSelect() {
        openPopup(UiFactory.createContactAction((Topic) model.getSelected()));
    }

    public void onUpdate() {
        Controller.getInstance().getSession().setSelected((PersistentElement) model.getSelected());
        super.onUpdate();
    }

    public void onVisibilityChanged(boolean visible) {
        Action3 pageLoader = null;
        if (visible)
            pageLoader = PageLoader.next(index);
        else
            pageLoader = PageLoader.previous(index);
        if (pageLoader != null)
            pageLoader.activate();
        else
            repaintAll();
    }

}
