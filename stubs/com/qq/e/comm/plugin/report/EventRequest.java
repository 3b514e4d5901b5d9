// Stand-in for the ad SDK's event report request (outside code).
package com.qq.e.comm.plugin.report;

public class EventRequest {
    private final int code;
    private long id;
    private int eventCode;
    private ReportContext context;
    private ReportParams params;

    public EventRequest(int code) {
        this.code = code;
    }

    public EventRequest setId(long id) {
        this.id = id;
        return this;
    }

    public EventRequest setCode(int eventCode) {
        this.eventCode = eventCode;
        return this;
    }

    public void setContext(ReportContext context) {
        this.context = context;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }

    public int getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public int getEventCode() {
        return eventCode;
    }

    public ReportContext getContext() {
        return context;
    }

    public ReportParams getParams() {
        return params;
    }
}
