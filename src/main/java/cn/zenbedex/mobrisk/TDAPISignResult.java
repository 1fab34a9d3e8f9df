package cn.zenbedex.mobrisk;

/**
 * 接口签名结果：签名数据、结果码（0 成功）和信息。
 */
public class TDAPISignResult {

    public final String data;
    public final int code;
    public final String message;

    public TDAPISignResult(String data, int code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
    }
}
