package unnamed;

/**
 * 可下拉刷新的布局，刷新开始时交给 {@link ResultListener2}
 */
public interface RefreshLayout {

    /** 结束刷新状态 */
    void finishRefresh();
}
