package cn.zenbedex.android.device.reporter;

/**
 * 一条错误码结果: BlackBoxReporter.parse 从检查失败的说明中解析出的错误码与说明文字.
 */
public class ReportResult {
    public final int code;
    public final String message;

    public ReportResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
