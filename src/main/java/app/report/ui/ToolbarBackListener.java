/*
 * Forwards a toolbar navigation tap to the fragment's onBackClicked.
 */
package app.report.ui;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final BaseReportFragment fragment;

    ToolbarBackListener(BaseReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClicked();
    }

}
