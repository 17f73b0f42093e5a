/*
 * Callbacks that VisitorPresenter drives: a page arrives through onVisitorsLoaded or
 * onMoreVisitorsLoaded depending on which load was called, and deletion ends in onVisitorsDeleted
 * or showMessage.
 */
package com.zensavan.liaohei.ui.mine.view;

import com.zensavan.liaohei.data.response.VisitorResponse;

public interface VisitorView {
    /** The first page. */
    void onVisitorsLoaded(VisitorResponse response);

    void onMoreVisitorsLoaded(VisitorResponse response);

    /** The request did not reach the server: the cached list stands in. */
    void onLoadFailed();

    /** The server refused the request. */
    void onLoadError(String message);

    void onVisitorsDeleted();

    void showMessage(String info);
}
