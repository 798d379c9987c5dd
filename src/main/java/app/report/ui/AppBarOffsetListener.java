/*
 * Swaps the collapsing toolbar's title as the app bar scrolls: it shows the fragment title when
 * the bar is fully collapsed and blanks it on the first scroll back out.
 */
package app.report.ui;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final BaseReportFragment fragment;

    boolean collapsed = false;
    int totalScrollRange = -1;

    AppBarOffsetListener(BaseReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The scroll range is read once, on the first offset event, and then reused.
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // The offset runs from 0 (expanded) to minus the range; with a range of 300, an offset of
        // -300 gives 0 here and means fully collapsed.
        if (totalScrollRange + verticalOffset == 0) {
            fragment.collapsingToolbar.setTitle(fragment.title);
            collapsed = true;
        }
        else if (collapsed) {
            fragment.collapsingToolbar.setTitle(" ");
            fragment.setSubtitle(fragment.subtitle);
            collapsed = false;
        }
    }

}
