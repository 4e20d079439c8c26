package unnamed;

/** What the main screen asks of its tab helper about the tabs. */
public interface TabPolicy {

    boolean isLoginRequired();

    boolean isSpecialTab(int tabId);

    boolean isNotifyTab(int tabType);
}
