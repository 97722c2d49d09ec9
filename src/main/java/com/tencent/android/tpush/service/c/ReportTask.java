/*
 * A Runnable that, by reportType, makes one of two calls on its manager with the stored context.
 */
package com.tencent.android.tpush.service.c;

import android.content.Context;

class ReportTask implements Runnable {
    final a manager;
    Context context;
    int reportType;

    public ReportTask(a manager, Context context, int reportType) {
        this.manager = manager;
        this.context = context;
        this.reportType = reportType;
    }

    @Override
    public void run() {
        // Type 1 passes null and type 2 passes -1L as the extra argument. Any other type only
        // sends the tag SrvMessageManager and the message "unknown report type" to h.
        if (this.reportType == 1) {
            a.access$3900(this.manager, this.context, null);
        } else if (this.reportType != 2) {
            com.tencent.android.tpush.a.a.h("SrvMessageManager", "unknown report type");
        } else {
            a.access$4000(this.manager, this.context, -1L);
        }
    }
}
