// Stand-in for NetEase Qiyu's ConsultSource (com.qiyukf.unicorn.api), not served by Maven Central:
// where a consultation comes from (page uri, page title, custom text) and how it is routed
// (customer-service group, robot first, the goods card sent with it).
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ConsultSource implements Serializable {

    final String uri;
    final String title;
    final String custom;
    public long groupId;
    public boolean robotFirst;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
