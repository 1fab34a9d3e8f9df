/*
 * Pairs a key with a list of range strings and a step string.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;
import java.util.List;

public class ActionSize implements Serializable {
    public String key;
    public List<String> range;
    public String step;
}
