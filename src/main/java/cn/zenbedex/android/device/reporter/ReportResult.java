package cn.zenbedex.android.device.reporter;

/**
 * 一条上报结果: 结果码与说明文字.
 */
public class ReportResult {

    public int code;
    public String message;

    public ReportResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
