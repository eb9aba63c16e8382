/*
 * Callback pair for reporting content, keyed by content id and report type: one asks for report
 * reasons and one submits a report.
 */
package com.valridor.ui.dialogs;

import com.valridor.ui.common.ViewType;

public interface ReportDialogCallback {

    void onReportClicked(int contentId, ViewType.ReportType type, int reasonId, String details, String userName);

    void getReportReasons(int contentId, ViewType.ReportType type);
}
