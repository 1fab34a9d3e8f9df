/*
 * Carries no data; the type alone marks this row in a DisplayableItem list.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;

public class TemplateBottomInfo implements DisplayableItem {
}
