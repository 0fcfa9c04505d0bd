package com.prinerel.android.phone.presentation.view.swipetoloadlayout;

/**
 * 回调
 */
public interface HeaderStateListener {

    /**
     * 下拉时回调
     * @param pullDistance   下拉距离
     * @param isTouch        指头是在触摸状态
     * @param isOverScroll   是否已过contentView的滚动范围 (is over content view top)
     */
    void move(int pullDistance, boolean isTouch, boolean isOverScroll);

    /**
     * 下拉释放时回调
     */
    void prepare();

    /**
     * 下拉释放后回调
     */
    void release();

    /**
     * 刷新完成
     */
    void complete();

    /**
     * Header返回原始位置
     */
    void reset();
}
